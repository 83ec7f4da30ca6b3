/*
 * Runs the first page of a registration form that collects personal data, an IVF choice and counts
 * for thirteen pregnancy-history items. On creation it registers its checkbox and radio listeners,
 * fills the form from the record in PreferenceStore (or starts a new one), and then computes a
 * default date five months back. The checkbox listener and the count picker keep one int per
 * history item in step with the visible rows. submitForm copies those ints, the date and the text
 * fields into the record. Only when the required fields are present and the ID number passes
 * InputValidator does it save the record, open GeneDetection2Activity and finish.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyi.util.InputValidator;
import com.zd.yuyi.ui.activity.base.BaseActivity;
import com.zd.yuyi.ui.widget.ClearEditText;
import com.zd.yuyi.ui.widget.mypicker.DateTimePicker;
import com.zd.yuyi.ui.widget.mypicker.SexPicker;
import com.zd.yuyi.ui.widget.mypicker.DatePickerListeners;
import com.zd.yuyiapi.bean.Gene;

import java.util.Calendar;
import java.util.Date;

/**
 * Implements both CompoundButton and RadioGroup checked-change listeners. Java chooses between the
 * two onCheckedChanged overloads by parameter type, so one instance can serve as the listener for
 * the checkboxes and for the IVF group.
 */
public class GeneDetection1Activity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * These fields are filled by the view binder from the layout that getLayoutId names. They are
     * null before binding and after unbind.
     */
    @Bind(R.id.tv_next)
    TextView mNextTv;
    @Bind(R.id.et_name)
    EditText mName;
    @Bind(R.id.et_age)
    EditText mAge;
    @Bind(R.id.tv_phone)
    TextView mPhone;
    @Bind(R.id.et_idcard)
    ClearEditText mIdcard;
    @Bind(R.id.et_gestation)
    EditText mGestation;
    @Bind(R.id.tv_menstruation)
    TextView mMenstruation;
    @Bind(R.id.et_weight)
    EditText mWeight;
    @Bind(R.id.rg_ivf)
    RadioGroup mIvfGruop;
    @Bind(R.id.rb_ivf1)
    RadioButton mIvfYes;
    @Bind(R.id.rb_ivf2)
    RadioButton mIvfNo;

    /**
     * Each history item uses three views: a checkbox, a row layout that is shown only while the
     * box is checked, and a TextView in that row that shows the count and opens the picker.
     */
    @Bind(R.id.cb_pregnant)
    CheckBox mPregnant;
    @Bind(R.id.ll_pregnant)
    LinearLayout mLpregnant;
    @Bind(R.id.tv_pregnant)
    TextView mTvPregnant;
    @Bind(R.id.cb_childbirth)
    CheckBox mChildbirth;
    @Bind(R.id.ll_childbirth)
    LinearLayout mLchildbirth;
    @Bind(R.id.tv_childbirth)
    TextView mTvChildbirth;
    @Bind(R.id.cb_people_stream)
    CheckBox mPeople_stream;
    @Bind(R.id.ll_people_stream)
    LinearLayout mLpeople_stream;
    @Bind(R.id.tv_people_stream)
    TextView mTvPeople_stream;
    @Bind(R.id.cb_natural_abortion)
    CheckBox mNatural_abortion;
    @Bind(R.id.ll_natural_abortion)
    LinearLayout mLnatural_abortion;
    @Bind(R.id.tv_natural_abortion)
    TextView mTvNatural_abortion;
    @Bind(R.id.cb_delivery)
    CheckBox mDelivery;
    @Bind(R.id.ll_delivery)
    LinearLayout mLdelivery;
    @Bind(R.id.tv_delivery)
    TextView mTvDelivery;
    @Bind(R.id.cb_caesarean_section)
    CheckBox mCaesarean_section;
    @Bind(R.id.ll_caesarean_section)
    LinearLayout mLcaesarean_section;
    @Bind(R.id.tv_caesarean_section)
    TextView mTvCaesarean_section;
    @Bind(R.id.cb_exfetation)
    CheckBox mExfetation;
    @Bind(R.id.ll_exfetation)
    LinearLayout mLexfetation;
    @Bind(R.id.tv_exfetation)
    TextView mTvExfetation;
    @Bind(R.id.cb_hydatidiform_mole)
    CheckBox mHydatidiform_mole;
    @Bind(R.id.ll_hydatidiform_mole)
    LinearLayout mLhydatidiform_mole;
    @Bind(R.id.tv_hydatidiform_mole)
    TextView mTvHydatidiform_mole;
    @Bind(R.id.cb_stillbirth)
    CheckBox mStillbirth;
    @Bind(R.id.ll_stillbirth)
    LinearLayout mLStillbirth;
    @Bind(R.id.tv_stillbirth)
    TextView mTvStillbirth;
    @Bind(R.id.cb_dead_birth)
    CheckBox mDead_birth;
    @Bind(R.id.ll_dead_birth)
    LinearLayout mLDead_birth;
    @Bind(R.id.tv_dead_birth)
    TextView mTvDead_birth;
    @Bind(R.id.cb_neonatal_death)
    CheckBox mNeonatal_death;
    @Bind(R.id.ll_neonatal_death)
    LinearLayout mLneonatal_death;
    @Bind(R.id.tv_neonatal_death)
    TextView mTvNeonatal_death;
    @Bind(R.id.cb_oaf)
    CheckBox mOaf;
    @Bind(R.id.ll_oaf)
    LinearLayout mLoaf;
    @Bind(R.id.tv_oaf)
    TextView mTvOaf;
    @Bind(R.id.cb_chromosome_abnormality)
    CheckBox mChromosome_abnormality;
    @Bind(R.id.ll_chromosome_abnormality)
    LinearLayout mLchromosome_abnormality;
    @Bind(R.id.tv_chromosome_abnormality)
    TextView mTvChromosome_abnormality;
    @Bind(R.id.et_remark)
    ClearEditText mRemark;

    /**
     * Holds the record being edited, either loaded from geneStore or created in fillForm.
     * submitForm writes the form's values into it before saving.
     */
    private Gene gene;
    /**
     * Preselected date for the date picker, set by initDefaultDate. The month is stored 1-based,
     * unlike Calendar's own month field.
     */
    private int defaultYear;
    private int defaultMonth;
    private int defaultDay;
    /**
     * Store read in fillForm (getGene, getUser) and written in submitForm (saveGene).
     */
    private PreferenceStore geneStore = PreferenceStore.getInstance();

    /**
     * The initial 2 is neither 0 nor 1, so fillForm checks neither radio button unless a loaded
     * record says otherwise. It changes only through the radio-group listener or fillForm.
     */
    private int ivfState = 2;        //0代表无，１代表有
    /**
     * History counts: 0 means the item's checkbox is unchecked, and 1 to 5 come from the count
     * picker. The checkbox listener resets a count to 0 on uncheck and raises it to 1 on check if
     * it was 0.
     */
    private int pregnantCount = 0;
    private int childbirthCount = 0;
    private int peopleStreamCount = 0;
    private int naturalAbortionCount = 0;
    private int deliveryCount = 0;
    private int caesareanSectionCount = 0;
    private int neonatalDeathCount = 0;
    private int exfetationCount = 0;
    private int hydatidiformMoleCount = 0;
    private int stillbirthCount = 0;
    private int deadBirthCount = 0;
    private int oafCount = 0;
    private int chromosomeAbnormalityCount = 0;

    /**
     * Date value for the date field, where 0 means no date has been chosen or loaded. fillForm
     * multiplies a loaded value by 1000 before formatting it, while showDatePicker stores the
     * value from DateUtils.parseDate as is.
     */
    private long menstruation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView reads the bound view fields, so they must already be set by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gene_detection1;
    }

    /**
     * Listeners are registered before the form is filled. That order matters because fillForm's
     * setChecked calls then fire onCheckedChanged, which reveals the rows of the items it
     * restores.
     */
    @Override
    protected void initView() {
        // Shows the next button, which is wired to clickNext.
        mNextTv.setVisibility(View.VISIBLE);
        setTitleText("基因筛查信息登记-1");
        initTitleBar();

        //监听
        mPregnant.setOnCheckedChangeListener(this);
        mChildbirth.setOnCheckedChangeListener(this);
        mPeople_stream.setOnCheckedChangeListener(this);
        mNatural_abortion.setOnCheckedChangeListener(this);
        mDelivery.setOnCheckedChangeListener(this);
        mCaesarean_section.setOnCheckedChangeListener(this);
        mNeonatal_death.setOnCheckedChangeListener(this);
        mExfetation.setOnCheckedChangeListener(this);
        mHydatidiform_mole.setOnCheckedChangeListener(this);
        mStillbirth.setOnCheckedChangeListener(this);
        mDead_birth.setOnCheckedChangeListener(this);
        mOaf.setOnCheckedChangeListener(this);
        mChromosome_abnormality.setOnCheckedChangeListener(this);
        // Here this is passed as a RadioGroup.OnCheckedChangeListener, so IVF choices go to the
        // overload that takes (RadioGroup, int).
        mIvfGruop.setOnCheckedChangeListener(this);

        //给表单填入数据
        fillForm();

        //设置默认的日期--5个月前的日期
        initDefaultDate();
    }


    //设置默认的日期--5个月前的日期
    private void initDefaultDate() {
        // Calendar.add(MONTH, -5) rolls the year back when needed. A February calendar gives
        // September of the previous year, so defaultMonth becomes 9 after the +1 below.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -5);
        defaultYear = calendar.get(Calendar.YEAR);
        defaultMonth = calendar.get(Calendar.MONTH) + 1; //得到的月份竟然是0～11的
        defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Copies a stored record into the views and the state fields, or sets up a new record when the
     * store returns none.
     */
    private void fillForm() {
        gene = geneStore.getGene();
        if (gene != null) {
            mName.setText(gene.getName());
            // Appending "" turns the stored number into text for the EditText.
            mAge.setText(gene.getAge() + "");
            mPhone.setText(gene.getPhone());
            mIdcard.setText(gene.getIdcard());
            mGestation.setText(gene.getGestation() + "");

            menstruation = gene.getMenstruation();
            // A 0 date leaves the text empty. Any other value is multiplied by 1000 before
            // DateUtils.formatMillis renders it.
            if (menstruation != 0) {
                mMenstruation.setText(DateUtils.formatMillis(menstruation * 1000));
            }

            float weight = gene.getWeight();
            // A weight of 0 leaves the field empty, which matches submitForm saving 0f for an
            // empty weight.
            if (weight != 0) {
                mWeight.setText(weight + "");
            }
            // Only 1 or 0 checks a button, which also fires the radio listener and sets ivfState
            // to the same value again. Any other value leaves both buttons unchecked.
            ivfState = gene.getIvf();
            if (ivfState == 1) {
                mIvfYes.setChecked(true);
            } else if (ivfState == 0) {
                mIvfNo.setChecked(true);
            }

            // The count is assigned before setChecked(true). The checkbox listener only raises a
            // count of 0 to 1, so it keeps the stored value. For example, a stored 3 shows "3" and
            // the row becomes visible.
            pregnantCount = gene.getPregnant();
            if (pregnantCount != 0) {
                mPregnant.setChecked(true);
                mTvPregnant.setText(pregnantCount + "");
            }
            childbirthCount = gene.getChildbirth();
            if (childbirthCount != 0) {
                mChildbirth.setChecked(true);
                mTvChildbirth.setText(childbirthCount + "");
            }
            peopleStreamCount = gene.getPeople_stream();
            if (peopleStreamCount != 0) {
                mPeople_stream.setChecked(true);
                mTvPeople_stream.setText(peopleStreamCount + "");
            }
            naturalAbortionCount = gene.getNatural_abortion();
            if (naturalAbortionCount != 0) {
                mNatural_abortion.setChecked(true);
                mTvNatural_abortion.setText(naturalAbortionCount + "");
            }
            deliveryCount = gene.getDelivery();
            if (deliveryCount != 0) {
                mDelivery.setChecked(true);
                mTvDelivery.setText(deliveryCount + "");
            }
            caesareanSectionCount = gene.getCaesarean_section();
            if (caesareanSectionCount != 0) {
                mCaesarean_section.setChecked(true);
                mTvCaesarean_section.setText(caesareanSectionCount + "");
            }
            neonatalDeathCount = gene.getNeonatal_death();
            if (neonatalDeathCount != 0) {
                mNeonatal_death.setChecked(true);
                mTvNeonatal_death.setText(neonatalDeathCount + "");
            }
            exfetationCount = gene.getExfetation();
            if (exfetationCount != 0) {
                mExfetation.setChecked(true);
                mTvExfetation.setText(exfetationCount + "");
            }
            hydatidiformMoleCount = gene.getHydatidiform_mole();
            if (hydatidiformMoleCount != 0) {
                mHydatidiform_mole.setChecked(true);
                mTvHydatidiform_mole.setText(hydatidiformMoleCount + "");
            }
            stillbirthCount = gene.getStillbirth();
            if (stillbirthCount != 0) {
                mStillbirth.setChecked(true);
                mTvStillbirth.setText(stillbirthCount + "");
            }
            deadBirthCount = gene.getDead_birth();
            if (deadBirthCount != 0) {
                mDead_birth.setChecked(true);
                mTvDead_birth.setText(deadBirthCount + "");
            }
            oafCount = gene.getOaf();
            if (oafCount != 0) {
                mOaf.setChecked(true);
                mTvOaf.setText(oafCount + "");
            }
            chromosomeAbnormalityCount = gene.getChromosome_abnormality();
            if (chromosomeAbnormalityCount != 0) {
                mChromosome_abnormality.setChecked(true);
                mTvChromosome_abnormality.setText(chromosomeAbnormalityCount + "");
            }

            mRemark.setText(gene.getRemark());

            int transplantation = gene.getTransplantation();
            if (transplantation == 1) {
                gene.setTransplantation(1);
            } else if (transplantation == 0) {
                gene.setTransplantation(0);
            }

            int stem_cells = gene.getStem_cells();
            if (stem_cells == 1) {
                gene.setStem_cells(1);
            } else if (stem_cells == 0) {
                gene.setStem_cells(0);
            }
        } else {
            // A new record starts with transplantation and stem cells set to 2, and the phone
            // field prefilled from the stored user's mobile. getUser() must return a user at this
            // point.
            gene = new Gene();
            gene.setTransplantation(2);
            gene.setStem_cells(2);
            mPhone.setText(geneStore.getUser().getMobile());
        }
    }

    @OnClick(R.id.tv_next)
    void clickNext() {
        // All validation and saving happen in submitForm. This handler only forwards the click
        // from the next button.
        submitForm();
    }

    @OnClick({R.id.tv_menstruation})
    void onClick(View v) {
        // Only the date field is routed here, and any other id falls through without action.
        switch (v.getId()) {
            case R.id.tv_menstruation:
                showDatePicker();
                break;
        }
    }

    // 校验表单，保存后进入下一步
    private void submitForm() {
        // Reads every text field up front. Weight and remark are optional, and the five fields
        // checked below are required.
        String name = mName.getText().toString();
        String age = mAge.getText().toString();
        String phone = mPhone.getText().toString();
        String idcard = mIdcard.getText().toString();
        String gestation = mGestation.getText().toString();
        String weight = mWeight.getText().toString();
        String remark = mRemark.getText().toString();

        // Checks the required fields in order: name, age, phone, ID number, gestation. Only the
        // first empty one gets a toast, so with a name filled in and an empty age, just the age
        // message is shown.
        if (name != null && name.length() > 0) {
            if (age != null && age.length() > 0) {
                if (phone != null && phone.length() > 0) {
                    if (idcard != null && idcard.length() > 0) {
                        if (gestation != null && gestation.length() > 0) {
                            // An empty weight is stored as 0f, which fillForm shows as a blank
                            // field next time.
                            if (weight != null & weight.length() > 0) {
                                gene.setWeight(Float.parseFloat(weight));
                            } else {
                                gene.setWeight(0f);
                            }
                            // The remark is set only when non-empty, so an emptied remark field
                            // leaves the record's earlier remark in place.
                            if (remark != null & remark.length() > 0) {
                                gene.setRemark(remark);
                            }


                            // Weight and remark are already written to gene at this point, but on
                            // an invalid ID number nothing is saved and the activity stays open.
                            if (!InputValidator.isIdCard(idcard)) {
                                showToast("身份证格式有误!");
                            } else {
                                gene.setName(name);
                                gene.setAge(Integer.parseInt(age));
                                gene.setPhone(phone);
                                gene.setIdcard(idcard);
                                // Age and gestation are converted with Integer.parseInt, so their
                                // text must be a whole number.
                                gene.setGestation(Integer.parseInt(gestation));
                                // Uses the date value kept in the field, not the displayed text.
                                // It is 0 if no date was ever chosen or loaded.
                                gene.setMenstruation(menstruation);
                                gene.setIvf(ivfState);

                                // Copies all thirteen counts, where an unchecked item contributes
                                // 0.
                                gene.setPregnant(pregnantCount);
                                gene.setChildbirth(childbirthCount);
                                gene.setPeople_stream(peopleStreamCount);
                                gene.setNatural_abortion(naturalAbortionCount);
                                gene.setDelivery(deliveryCount);
                                gene.setCaesarean_section(caesareanSectionCount);
                                gene.setNeonatal_death(neonatalDeathCount);
                                gene.setExfetation(exfetationCount);
                                gene.setHydatidiform_mole(hydatidiformMoleCount);
                                gene.setStillbirth(stillbirthCount);
                                gene.setDead_birth(deadBirthCount);
                                gene.setOaf(oafCount);
                                gene.setChromosome_abnormality(chromosomeAbnormalityCount);

                                // The record is saved before the next screen starts, so the store
                                // holds it once this activity is finished.
                                geneStore.saveGene(gene);
                                Logger.e("YUYI", gene.toString());

                                Intent intent = new Intent(this, GeneDetection2Activity.class);
                                startActivity(intent);
                                // finish() removes this page from the back stack, so pressing back
                                // on the next screen does not return here.
                                finish();
                            }
                        } else {
                            showToast("孕周不能为空!");
                        }
                    } else {
                        showToast("身份证号不能为空!");
                    }
                } else {
                    showToast("手机号不能为空!");
                }
            } else {
                showToast("年龄不能为空!");
            }
        } else {
            showToast("姓名不能为空!");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case works the same way. Checking raises a zero count to 1, shows it and reveals
        // the row. Unchecking zeroes the count and hides the row. Check, pick 4, uncheck and check
        // again ends at 1, not 4.
        switch (buttonView.getId()) {
            case R.id.cb_pregnant:
                if (isChecked) {
                    if (pregnantCount == 0) pregnantCount = 1;
                    mTvPregnant.setText(pregnantCount + "");
                    mLpregnant.setVisibility(View.VISIBLE);
                } else {
                    pregnantCount = 0;
                    mLpregnant.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_childbirth:
                if (isChecked) {
                    if (childbirthCount == 0) childbirthCount = 1;
                    mTvChildbirth.setText(childbirthCount + "");
                    mLchildbirth.setVisibility(View.VISIBLE);
                } else {
                    childbirthCount = 0;
                    mLchildbirth.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_people_stream:
                if (isChecked) {
                    if (peopleStreamCount == 0) peopleStreamCount = 1;
                    mTvPeople_stream.setText(peopleStreamCount + "");
                    mLpeople_stream.setVisibility(View.VISIBLE);
                } else {
                    peopleStreamCount = 0;
                    mLpeople_stream.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_natural_abortion:
                if (isChecked) {
                    if (naturalAbortionCount == 0) naturalAbortionCount = 1;
                    mTvNatural_abortion.setText(naturalAbortionCount + "");
                    mLnatural_abortion.setVisibility(View.VISIBLE);
                } else {
                    naturalAbortionCount = 0;
                    mLnatural_abortion.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_delivery:
                if (isChecked) {
                    if (deliveryCount == 0) deliveryCount = 1;
                    mTvDelivery.setText(deliveryCount + "");
                    mLdelivery.setVisibility(View.VISIBLE);
                } else {
                    deliveryCount = 0;
                    mLdelivery.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_caesarean_section:
                if (isChecked) {
                    if (caesareanSectionCount == 0) caesareanSectionCount = 1;
                    mTvCaesarean_section.setText(caesareanSectionCount + "");
                    mLcaesarean_section.setVisibility(View.VISIBLE);
                } else {
                    caesareanSectionCount = 0;
                    mLcaesarean_section.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_exfetation:
                if (isChecked) {
                    if (exfetationCount == 0) exfetationCount = 1;
                    mTvExfetation.setText(exfetationCount + "");
                    mLexfetation.setVisibility(View.VISIBLE);
                } else {
                    exfetationCount = 0;
                    mLexfetation.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_hydatidiform_mole:
                if (isChecked) {
                    if (hydatidiformMoleCount == 0) hydatidiformMoleCount = 1;
                    mTvHydatidiform_mole.setText(hydatidiformMoleCount + "");
                    mLhydatidiform_mole.setVisibility(View.VISIBLE);
                } else {
                    hydatidiformMoleCount = 0;
                    mLhydatidiform_mole.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_stillbirth:
                if (isChecked) {
                    if (stillbirthCount == 0) stillbirthCount = 1;
                    mTvStillbirth.setText(stillbirthCount + "");
                    mLStillbirth.setVisibility(View.VISIBLE);
                } else {
                    stillbirthCount = 0;
                    mLStillbirth.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_dead_birth:
                if (isChecked) {
                    if (deadBirthCount == 0) deadBirthCount = 1;
                    mTvDead_birth.setText(deadBirthCount + "");
                    mLDead_birth.setVisibility(View.VISIBLE);
                } else {
                    deadBirthCount = 0;
                    mLDead_birth.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_neonatal_death:
                if (isChecked) {
                    if (neonatalDeathCount == 0) neonatalDeathCount = 1;
                    mTvNeonatal_death.setText(neonatalDeathCount + "");
                    mLneonatal_death.setVisibility(View.VISIBLE);
                } else {
                    neonatalDeathCount = 0;
                    mLneonatal_death.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_oaf:
                if (isChecked) {
                    if (oafCount == 0) oafCount = 1;
                    mTvOaf.setText(oafCount + "");
                    mLoaf.setVisibility(View.VISIBLE);
                } else {
                    oafCount = 0;
                    mLoaf.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_chromosome_abnormality:
                if (isChecked) {
                    if (chromosomeAbnormalityCount == 0) chromosomeAbnormalityCount = 1;
                    mTvChromosome_abnormality.setText(chromosomeAbnormalityCount + "");
                    mLchromosome_abnormality.setVisibility(View.VISIBLE);
                } else {
                    chromosomeAbnormalityCount = 0;
                    mLchromosome_abnormality.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known button ids change ivfState. Any other id, such as the -1 that
        // RadioGroup reports when its check is cleared, leaves the previous value.
        switch (checkedId) {
            case R.id.rb_ivf1:
                ivfState = 1;
                break;
            case R.id.rb_ivf2:
                ivfState = 0;
                break;
        }
    }

    @OnClick({R.id.tv_pregnant, R.id.tv_childbirth, R.id.tv_people_stream, R.id.tv_natural_abortion,
            R.id.tv_delivery, R.id.tv_caesarean_section, R.id.tv_exfetation, R.id.tv_hydatidiform_mole,
            R.id.tv_stillbirth, R.id.tv_dead_birth, R.id.tv_neonatal_death, R.id.tv_oaf,
            R.id.tv_chromosome_abnormality})
    void clickCount(View v) {
        // Maps each count view to a type code from 1 to 13. The codes must match the cases in
        // showCountPicker's switch, or a pick would update the wrong count.
        switch (v.getId()) {
            case R.id.tv_pregnant:
                showCountPicker(mTvPregnant, 1);
                break;
            case R.id.tv_childbirth:
                showCountPicker(mTvChildbirth, 2);
                break;
            case R.id.tv_people_stream:
                showCountPicker(mTvPeople_stream, 3);
                break;
            case R.id.tv_natural_abortion:
                showCountPicker(mTvNatural_abortion, 4);
                break;
            case R.id.tv_delivery:
                showCountPicker(mTvDelivery, 5);
                break;
            case R.id.tv_caesarean_section:
                showCountPicker(mTvCaesarean_section, 6);
                break;
            case R.id.tv_exfetation:
                showCountPicker(mTvExfetation, 7);
                break;
            case R.id.tv_hydatidiform_mole:
                showCountPicker(mTvHydatidiform_mole, 8);
                break;
            case R.id.tv_stillbirth:
                showCountPicker(mTvStillbirth, 9);
                break;
            case R.id.tv_dead_birth:
                showCountPicker(mTvDead_birth, 10);
                break;
            case R.id.tv_neonatal_death:
                showCountPicker(mTvNeonatal_death, 11);
                break;
            case R.id.tv_oaf:
                showCountPicker(mTvOaf, 12);
                break;
            case R.id.tv_chromosome_abnormality:
                showCountPicker(mTvChromosome_abnormality, 13);
                break;
        }
    }

    /**
     * Shows a one-column picker of counts 1 to 5 for the given row. On pick it writes the chosen
     * label into textView and sets the count that matches type.
     */
    private void showCountPicker(final TextView textView, final int type) {
        SexPicker picker = new SexPicker(this);
        final String[] items = new String[]{"1", "2", "3", "4", "5"};
        picker.setItems(items);
        // The picker always opens on "1", whatever count the row currently shows.
        picker.setSelectedIndex(0);
        picker.setOnPickListener(new DatePickerListeners.DateSelectListener<int[]>() {
            @Override
            public void onPicked(int[] position) {
                // The picked position indexes items directly. Picking "3" gives index 2, which
                // becomes the text "3" and a count of 2 + 1 = 3.
                int index = position[0];
                textView.setText(items[index]);
                // A type outside 1 to 13 updates the text only and changes no count.
                switch (type) {
                    case 1:
                        pregnantCount = index + 1;
                        break;
                    case 2:
                        childbirthCount = index + 1;
                        break;
                    case 3:
                        peopleStreamCount = index + 1;
                        break;
                    case 4:
                        naturalAbortionCount = index + 1;
                        break;
                    case 5:
                        deliveryCount = index + 1;
                        break;
                    case 6:
                        caesareanSectionCount = index + 1;
                        break;
                    case 7:
                        exfetationCount = index + 1;
                        break;
                    case 8:
                        hydatidiformMoleCount = index + 1;
                        break;
                    case 9:
                        stillbirthCount = index + 1;
                        break;
                    case 10:
                        deadBirthCount = index + 1;
                        break;
                    case 11:
                        neonatalDeathCount = index + 1;
                        break;
                    case 12:
                        oafCount = index + 1;
                        break;
                    case 13:
                        chromosomeAbnormalityCount = index + 1;
                        break;
                }
            }
        });
        picker.show();
    }

    /**
     * Opens a year-month-day picker preset to the date five months back. It does not preset to the
     * previously chosen date.
     */
    public void showDatePicker() {
        DateTimePicker picker = new DateTimePicker(this);
        picker.setMode(DateTimePicker.Mode.YEAR_MONTH_DAY);
        // defaultMonth is already 1-based from initDefaultDate.
        picker.setSelectedDate(defaultYear, defaultMonth, defaultDay);
        Logger.e("YUYI", defaultYear + "xx" + defaultMonth + "xx" + defaultDay);
        picker.setOnPickListener(new DatePickerListeners.DateSelectListener<Date>() {
            @Override
            public void onPicked(Date date) {
                Logger.e("YUYI", date.toString());
                String temp = DateUtils.formatDate(date);
                mMenstruation.setText(temp);
                // The stored value is parsed back from the displayed text with the "yyyy-MM-dd"
                // pattern, so it comes from that text and not from the picked Date directly.
                menstruation = DateUtils.parseDate(temp, "yyyy-MM-dd");
            }
        });
        picker.show();
    }

    //软件盘在其他地方点击消失
    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View view) {
        // Hides the keyboard using the root view's window token. HIDE_NOT_ALWAYS leaves a keyboard
        // open if it was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
