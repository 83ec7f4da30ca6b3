/*
 * Second page of a three-page gene screening registration form: it restores answers from a cached
 * Gene record, lets the user edit them, and writes them back before moving to another page.
 * initViews sets up the page and registers the activity as listener on both checkboxes and all
 * five groups. loadGene then fills the local fields and checks widgets from the cached record. The
 * listener callbacks keep the local fields in step with the widgets, and the date picker fills the
 * two time fields. clickLast, clickNext and the back key each call saveGene, which copies the
 * local fields into the Gene and stores it through CacheManager, then start the neighbouring page
 * and finish this one.
 */
package com.zd.yuyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.logger.util.LogUtil;
import com.zd.yuyi.R;
import com.zd.yuyi.util.CacheManager;
import com.zd.yuyi.util.DateUtil;
import com.zd.yuyi.ui.activity.base.BaseActivity;
import com.zd.yuyi.ui.widget.MyRadioGroup;
import com.zd.yuyi.ui.widget.mypicker.BasePicker;
import com.zd.yuyi.ui.widget.mypicker.DateTimePicker;
import com.zd.yuyiapi.bean.Gene;

import java.util.Date;

/**
 * The activity is its own listener for three callback types: CompoundButton for the two
 * checkboxes, RadioGroup for four groups, and MyRadioGroup for the B-scan group, whose callback is
 * onCheckedChanged2.
 */
public class GeneDetection2Activity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, MyRadioGroup.OnCheckedChangeListener {
    @Bind(R.id.tv_next)
    TextView mNextTv;
    @Bind(R.id.tv_last)
    TextView mLastTv;
    @Bind(R.id.tv_pagination)
    TextView mPaginationTv;

    @Bind(R.id.cb_homologous_transfusion)
    CheckBox mHomologous_transfusion;//同源输血
    @Bind(R.id.ll_homologous_transfusion)
    LinearLayout mLhomologous_transfusion;//选择时间
    @Bind(R.id.tv_homologous_transfusion)
    TextView mTvHomologous_transfusion;//选择时间

    @Bind(R.id.cb_immunotherapy)
    CheckBox mImmunotherapy;//免疫治疗
    @Bind(R.id.ll_immunotherapy)
    LinearLayout mLimmunotherapy;//选择时间
    @Bind(R.id.tv_immunotherapy)
    TextView mTvImmunotherapy;//选择时间

    @Bind(R.id.rg_transplantation)
    RadioGroup mTransplantationGruop;//组织移植
    @Bind(R.id.rb_transplantation1)
    RadioButton mTransplantationYes;
    @Bind(R.id.rb_transplantation2)
    RadioButton mTransplantationNo;

    @Bind(R.id.rg_stem_cells)
    RadioGroup mStem_cellsGruop;//干细胞移植
    @Bind(R.id.rb_stem_cells1)
    RadioButton mStem_cellsYes;
    @Bind(R.id.rb_stem_cells2)
    RadioButton mStem_cellsNo;


    @Bind(R.id.rg_b_scan)
    MyRadioGroup mB_scanGruop;//B超
    @Bind(R.id.rb_b_scan1)
    RadioButton mB_scanButton1;
    @Bind(R.id.rb_b_scan2)
    RadioButton mB_scanButton2;
    @Bind(R.id.rb_b_scan3)
    RadioButton mB_scanButton3;
    @Bind(R.id.rb_b_scan4)
    RadioButton mB_scanButton4;
    @Bind(R.id.rb_b_scan5)
    RadioButton mB_scanButton5;
    @Bind(R.id.rb_b_scan6)
    RadioButton mB_scanButton6;

    @Bind(R.id.rg_screening)
    RadioGroup mScreeningGruop;//筛查
    @Bind(R.id.rb_screening1)
    RadioButton mScreeningButton1;
    @Bind(R.id.rb_screening2)
    RadioButton mScreeningButton2;
    @Bind(R.id.rb_screening3)
    RadioButton mScreeningButton3;
    @Bind(R.id.rb_screening4)
    RadioButton mScreeningButton4;


    @Bind(R.id.rg_risk)
    RadioGroup mRiskGruop;//其他风险信息
    @Bind(R.id.rb_risk1)
    RadioButton mRiskButton1;
    @Bind(R.id.rb_risk2)
    RadioButton mRiskButton2;
    @Bind(R.id.rb_risk3)
    RadioButton mRiskButton3;

    /**
     * The record being edited; null until loadGene either takes the cached one or creates an empty
     * one, so saveGene must not run before loadGene.
     */
    private Gene gene;
    private CacheManager geneStore = CacheManager.getInstance();

    /**
     * loadGene treats these times as seconds and 0 as no date chosen, multiplying by 1000 before
     * formatting, so 1500000000 is shown as the date for 1500000000000 ms.
     */
    private long homologousTime = 0;//同源输血时间
    private long immunotherapyTime = 0;//免疫治疗时间
    /**
     * Defaults of 2 for these two, and 0 for the three below, mean no option picked; loadGene
     * checks no button for those values and saveGene stores them unchanged.
     */
    private int transplantation = 2;//组织移植 1表示有  0表示无
    private int stemCells = 2;//干细胞移植 1表示有  0表示无
    private int bScan = 0;//B超
    private int screening = 0;//筛查
    private int risk = 0;//其他风险

    private String initialDate = DateUtil.formatMillis(System.currentTimeMillis());
    private long startTimeSeconds = System.currentTimeMillis() / 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews dereferences the bound views, so it relies on the views already being bound
        // when it runs here.
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gene_detection2;
    }

    @Override
    protected void initViews() {
        setTitleText("基因筛查信息登记-2");
        mNextTv.setVisibility(View.VISIBLE);
        mLastTv.setVisibility(View.VISIBLE);
        // Fixed page marker; clickLast leads to GeneDetection1Activity and clickNext to
        // GeneDetection3Activity.
        mPaginationTv.setText("2/3");
        mHomologous_transfusion.setOnCheckedChangeListener(this);
        mImmunotherapy.setOnCheckedChangeListener(this);
        mTransplantationGruop.setOnCheckedChangeListener(this);
        mStem_cellsGruop.setOnCheckedChangeListener(this);
        mB_scanGruop.setOnCheckedChangeListener(this);
        mScreeningGruop.setOnCheckedChangeListener(this);
        mRiskGruop.setOnCheckedChangeListener(this);
        // Listeners are registered before loadGene, so each setChecked that changes a widget
        // during restoring fires the callbacks; they write back the same values and show the date
        // rows for checked boxes.
        loadGene();
    }

    private void loadGene() {
        // getGene returning null means no record is cached yet, which leads to the fresh Gene in
        // the else branch.
        gene = geneStore.getGene();
        if (gene != null) {
            homologousTime = gene.getHomologous_transfusion();
            // A nonzero stored time checks the box, whose callback makes the date row visible, and
            // then the date text is filled in.
            if (homologousTime != 0) {
                mHomologous_transfusion.setChecked(true);
                mTvHomologous_transfusion.setText(DateUtil.formatMillis(homologousTime * 1000));
            }
            immunotherapyTime = gene.getImmunotherapy();
            if (immunotherapyTime != 0) {
                mImmunotherapy.setChecked(true);
                mTvImmunotherapy.setText(DateUtil.formatMillis(immunotherapyTime * 1000));
            }
            transplantation = gene.getTransplantation();
            // Only 1 and 0 pick a button; any other value, such as the default 2, leaves both
            // unchecked but is still kept in transplantation and saved again.
            if (transplantation == 1) {
                mTransplantationYes.setChecked(true);
            } else if (transplantation == 0) {
                mTransplantationNo.setChecked(true);
            }
            stemCells = gene.getStem_cells();
            if (stemCells == 1) {
                mStem_cellsYes.setChecked(true);
            } else if (stemCells == 0) {
                mStem_cellsNo.setChecked(true);
            }
            // Values 1 to 6 map to the six B-scan buttons in order; anything else checks nothing.
            bScan = gene.getB_scan();
            if (bScan == 1) {
                mB_scanButton1.setChecked(true);
            } else if (bScan == 2) {
                mB_scanButton2.setChecked(true);
            } else if (bScan == 3) {
                mB_scanButton3.setChecked(true);
            } else if (bScan == 4) {
                mB_scanButton4.setChecked(true);
            } else if (bScan == 5) {
                mB_scanButton5.setChecked(true);
            } else if (bScan == 6) {
                mB_scanButton6.setChecked(true);
            }
            screening = gene.getScreening();
            if (screening == 1) {
                mScreeningButton1.setChecked(true);
            } else if (screening == 2) {
                mScreeningButton2.setChecked(true);
            } else if (screening == 3) {
                mScreeningButton3.setChecked(true);
            } else if (screening == 4) {
                mScreeningButton4.setChecked(true);
            }

            risk = gene.getRisk();
            if (risk == 1) {
                mRiskButton1.setChecked(true);
            } else if (risk == 2) {
                mRiskButton2.setChecked(true);
            } else if (risk == 3) {
                mRiskButton3.setChecked(true);
            }
        } else {
            gene = new Gene();
        }
    }


    @OnClick({R.id.tv_homologous_transfusion, R.id.tv_immunotherapy})
    void clickTime(View view) {
        // Type 1 or 2 tells the picker callback which time field to set; an unmatched id does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_homologous_transfusion://同源输血时间
                showDatePicker(mTvHomologous_transfusion, 1);
                break;
            case R.id.tv_immunotherapy://免疫治疗时间
                showDatePicker(mTvImmunotherapy, 2);
                break;
        }
    }

    @OnClick({R.id.tv_last, R.id.iv_back})
    void clickLast() {
        // Saving comes first so the cache holds this page's answers before the previous page
        // starts; finish() then removes this page.
        saveGene();
        Intent intent = new Intent(this, GeneDetection1Activity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_next)
    void clickNext() {
        saveGene();
        Intent intent = new Intent(this, GeneDetection3Activity.class);
        startActivity(intent);
        finish();
    }

    private void saveGene() {
        // Only this page's fields are written; any other values already on gene stay as they were.
        gene.setHomologous_transfusion(homologousTime);
        gene.setImmunotherapy(immunotherapyTime);
        gene.setTransplantation(transplantation);
        gene.setStem_cells(stemCells);
        gene.setB_scan(bScan);
        gene.setScreening(screening);
        gene.setRisk(risk);
        geneStore.saveGene(gene);
        LogUtil.e("YUYI", gene.toString());
    }

    /**
     * CheckBox的状态回调
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking only reveals the date row; the time field stays 0 until a date is picked in
        // showDatePicker, so a checked box with no date saves 0.
        switch (buttonView.getId()) {
            case R.id.cb_homologous_transfusion:
                if (isChecked) {
                    mLhomologous_transfusion.setVisibility(View.VISIBLE);
                } else {
                    // Unchecking zeroes the time so a hidden date is not saved, and puts the
                    // date text back to its prompt so it matches the stored time.
                    homologousTime = 0;
                    mTvHomologous_transfusion.setText("请选择时间");
                    mLhomologous_transfusion.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_immunotherapy:
                if (isChecked) {
                    mLimmunotherapy.setVisibility(View.VISIBLE);
                } else {
                    immunotherapyTime = 0;
                    mTvImmunotherapy.setText("请选择时间");
                    mLimmunotherapy.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * RadioGroup的状态回调
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One switch serves all four RadioGroups because every button id is distinct, so group is
        // not consulted; a cleared group reports -1, which matches no case and leaves the old
        // value.
        switch (checkedId) {
            //组织移植
            case R.id.rb_transplantation1:
                transplantation = 1;
                break;
            case R.id.rb_transplantation2:
                transplantation = 0;
                break;
            //干细胞移植
            case R.id.rb_stem_cells1:
                stemCells = 1;
                break;
            case R.id.rb_stem_cells2:
                stemCells = 0;
                break;
            //筛查
            case R.id.rb_screening1:
                screening = 1;
                break;
            case R.id.rb_screening2:
                screening = 2;
                break;
            case R.id.rb_screening3:
                screening = 3;
                break;
            case R.id.rb_screening4:
                screening = 4;
                break;

            case R.id.rb_risk1:
                risk = 1;
                break;
            case R.id.rb_risk2:
                risk = 2;
                break;
            case R.id.rb_risk3:
                risk = 3;
                break;
        }
    }

    /**
     * B超选项(MyRadioGroup)的状态回调
     */
    @Override
    public void onCheckedChanged2(MyRadioGroup group, int checkedId) {
        // This is the mapping loadGene uses in reverse: button n sets bScan to n, so rb_b_scan4
        // gives 4.
        switch (checkedId) {
            case R.id.rb_b_scan1:
                bScan = 1;
                break;
            case R.id.rb_b_scan2:
                bScan = 2;
                break;
            case R.id.rb_b_scan3:
                bScan = 3;
                break;
            case R.id.rb_b_scan4:
                bScan = 4;
                break;
            case R.id.rb_b_scan5:
                bScan = 5;
                break;
            case R.id.rb_b_scan6:
                bScan = 6;
                break;
        }
    }


    /**
     * 日期选择器
     */
    public void showDatePicker(final TextView textView, final int type) {

        DateTimePicker picker = new DateTimePicker(this);
        picker.setMode(DateTimePicker.Mode.YEAR_MONTH_DAY);
        // The picker opens on this fixed date each time, not on the date already chosen.
        picker.setSelectedDate(2008, 10, 11);
        picker.setOnDateSelectListener(new BasePicker.DateSelectListener<Date>() {
            @Override
            public void onSelected(Date date) {
                LogUtil.e("YUYI", date.toString());
                // The date is formatted for display and the stored time is parsed back from that
                // same text with pattern yyyy-MM-dd, so the stored value and the shown text come
                // from one string.
                String time = DateUtil.formatDate(date);
                textView.setText(time);
                // A type other than 1 or 2 only updates the text; no time field changes.
                switch (type) {
                    //同源输血时间
                    case 1:
                        homologousTime = DateUtil.parseDate(time, "yyyy-MM-dd");
                        break;
                    //免疫治疗时间
                    case 2:
                        immunotherapyTime = DateUtil.parseDate(time, "yyyy-MM-dd");
                        break;
                }
            }
        });
        picker.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled: it saves and returns to page 1 like clickLast,
        // and returning true consumes it; auto-repeated presses and other keys go to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            saveGene();
            Intent intent = new Intent(this, GeneDetection1Activity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
