/*
 * Shows the third and last page of a gene screening form: two three-choice radio groups and four
 * numeric fields, whose current values are kept in int fields and saved as a Gene through
 * PreferenceStore. On start, loadGene copies any cached Gene into the views before the text
 * watchers are attached, so restored text does not go through them. Going back through the header
 * text, the back icon or the back key saves the form and reopens GeneDetection2Activity.
 * Confirming saves the form, reads the Gene back from the cache and submits it with the current
 * user's id.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyi.util.SimpleTextWatcher;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.base.BaseActivity;
import com.zd.yuyiapi.bean.Gene;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneDetection3Activity extends BaseActivity implements RadioGroup
        .OnCheckedChangeListener {
    @Bind(R.id.tv_last)
    TextView mLastTv;
    @Bind(R.id.tv_pagination)
    TextView mPaginationTv;

    @Bind(R.id.rg_gravida)
    RadioGroup mGravidaGruop;
    @Bind(R.id.rb_gravida1)
    RadioButton mGravidaButton1;
    @Bind(R.id.rb_gravida2)
    RadioButton mGravidaButton2;
    @Bind(R.id.rb_gravida3)
    RadioButton mGravidaButton3;

    @Bind(R.id.rg_husband)
    RadioGroup mHusbandGruop;
    @Bind(R.id.rb_husband1)
    RadioButton mHusbandButton1;
    @Bind(R.id.rb_husband2)
    RadioButton mHusbandButton2;
    @Bind(R.id.rb_husband3)
    RadioButton mHusbandButton3;

    @Bind(R.id.et_trisomy21)
    EditText mEtTrisomy21;
    @Bind(R.id.et_trisomy18)
    EditText mEtTrisomy18;
    @Bind(R.id.et_ntd)
    EditText mEtNtd;
    @Bind(R.id.et_agel)
    EditText mEtAgel;

    /**
     * Holds the cached Gene, or a new one created by loadGene; saveGene writes into it, so
     * loadGene must run before any save.
     */
    private Gene gene;
    private PreferenceStore geneCache = PreferenceStore.getInstance();
    /**
     * Each value mirrors one form entry and 0 means nothing entered or chosen; gravida and husband
     * use 1 to 3 for the first to third radio button of their group.
     */
    private int trisomy21Value = 0;
    private int trisomy18Value = 0;
    private int ntdValue = 0;
    private int agelValue = 0;
    private int gravidaValue = 0;
    private int husbandValue = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gene_detection3;
    }

    @Override
    protected void initViews() {
        setTitleText("基因筛查信息登记-3");
        mLastTv.setVisibility(View.VISIBLE);
        mPaginationTv.setText("3/3");

        // The listeners are set before loadGene, so its setChecked calls fire onCheckedChanged,
        // which assigns the same value just read from the Gene.
        mGravidaGruop.setOnCheckedChangeListener(this);
        mHusbandGruop.setOnCheckedChangeListener(this);
        loadGene();
        setupTextWatchers();
    }

    @OnClick({R.id.tv_last, R.id.iv_back})
    void clickLast() {
        // Saving first keeps this page's entries in the cache, so the next loadGene of this page
        // can restore them.
        saveGene();
        startActivity(new Intent(this, GeneDetection2Activity.class));
        finish();
    }

    /**
     * Copies the six int fields into gene and stores it; gene must be non-null, which loadGene
     * ensures by creating a new Gene when the cache has none.
     */
    private void saveGene() {
        gene.setTrisomy21(trisomy21Value);
        gene.setTrisomy18(trisomy18Value);
        gene.setNtd(ntdValue);
        gene.setAgel(agelValue);
        gene.setGravida(gravidaValue);
        gene.setHusband(husbandValue);
        geneCache.putGene(gene);
        Logger.e("YUYI", gene.toString());
    }

    private void loadGene() {
        gene = geneCache.getGene();
        // A non-zero number is written back as text, e.g. a cached trisomy21 of 25 shows "25",
        // while 0 leaves the field empty.
        if (gene != null) {
            trisomy21Value = gene.getTrisomy21();
            if (trisomy21Value != 0) {
                mEtTrisomy21.setText(trisomy21Value + "");
            }
            trisomy18Value = gene.getTrisomy18();
            if (trisomy18Value != 0) {
                mEtTrisomy18.setText(trisomy18Value + "");
            }
            ntdValue = gene.getNtd();
            if (ntdValue != 0) {
                mEtNtd.setText(ntdValue + "");
            }
            agelValue = gene.getAgel();
            if (agelValue != 0) {
                mEtAgel.setText(agelValue + "");
            }
            gravidaValue = gene.getGravida();
            // Only 1, 2 or 3 checks a button; any other stored value leaves the group unchecked,
            // yet gravidaValue keeps it and saveGene writes it back unchanged.
            if (gravidaValue == 1) {
                mGravidaButton1.setChecked(true);
            } else if (gravidaValue == 2) {
                mGravidaButton2.setChecked(true);
            } else if (gravidaValue == 3) {
                mGravidaButton3.setChecked(true);
            }
            husbandValue = gene.getHusband();
            if (husbandValue == 1) {
                mHusbandButton1.setChecked(true);
            } else if (husbandValue == 2) {
                mHusbandButton2.setChecked(true);
            } else if (husbandValue == 3) {
                mHusbandButton3.setChecked(true);
            }
        } else {
            // With no cached Gene, every value stays 0 and a fresh Gene is created for saveGene to
            // fill.
            gene = new Gene();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_gravida1:
                gravidaValue = 1;
                break;
            case R.id.rb_gravida2:
                gravidaValue = 2;
                break;
            case R.id.rb_gravida3:
                gravidaValue = 3;
                break;
            case R.id.rb_husband1:
                husbandValue = 1;
                break;
            case R.id.rb_husband2:
                husbandValue = 2;
                break;
            case R.id.rb_husband3:
                husbandValue = 3;
                break;
        }
    }

    // A value of "0" is rejected and cleared; any other non-empty input is stored
    private void setupTextWatchers() {
        mEtTrisomy21.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trisomy21 = mEtTrisomy21.getText().toString();
                if (trisomy21.equals("0")) {
                    trisomy21Value = 0;
                    showToast("此项不能为0,请重新输入!");
                    // Clearing the text fires this watcher again with empty text, which reaches
                    // the last branch and sets the value to 0 once more.
                    mEtTrisomy21.setText(null);
                } else if (trisomy21 != null & trisomy21.length() > 0) {
                    // Integer.parseInt accepts leading zeros, so "07" stores 7 and is not caught
                    // by the zero check; text it cannot parse makes it throw.
                    trisomy21Value = Integer.parseInt(trisomy21);
                } else {
                    trisomy21Value = 0;
                }

            }
        });

        // The next three watchers apply the same rule to trisomy18, ntd and agel, and each one
        // writes only its own value field.
        mEtTrisomy18.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String Trisomy18 = mEtTrisomy18.getText().toString();
                if (Trisomy18.equals("0")) {
                    trisomy18Value = 0;
                    showToast("此项不能为0,请重新输入!");
                    mEtTrisomy18.setText(null);
                } else if (Trisomy18 != null & Trisomy18.length() > 0) {
                    trisomy18Value = Integer.parseInt(Trisomy18);
                } else {
                    trisomy18Value = 0;
                }

            }
        });

        mEtNtd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ntd = mEtNtd.getText().toString();
                if (ntd.equals("0")) {
                    ntdValue = 0;
                    showToast("此项不能为0,请重新输入!");
                    mEtNtd.setText(null);
                } else if (ntd != null & ntd.length() > 0) {
                    ntdValue = Integer.parseInt(ntd);
                } else {
                    ntdValue = 0;
                }
            }
        });
        mEtAgel.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String agel = mEtAgel.getText().toString();
                if (agel.equals("0")) {
                    agelValue = 0;
                    showToast("此项不能为0,请重新输入!");
                    mEtAgel.setText(null);
                } else if (agel != null & agel.length() > 0) {
                    agelValue = Integer.parseInt(agel);
                } else {
                    agelValue = 0;
                }
            }
        });
    }

    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View view) {
        // Uses the tapped view's window token; HIDE_NOT_ALWAYS leaves the keyboard up if it was
        // shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick(R.id.btn_affirm)
    void clickPost() {
        // Saving before reading back means the submitted Gene is the cached copy that holds the
        // values now on screen; the local gene shadows the field.
        saveGene();
        Gene gene = PreferenceStore.getInstance().getGene();
        showProgress("正在提交，请稍后...");
        // onSubmitSuccess and onSubmitFailure below are the methods here that hide the progress
        // shown above.
        ApiClient.submitGene(this, new UserManager(this).getUser().getId(), gene, mSuccessListener, mErrorListener);
    }

    @Override
    protected void onSubmitSuccess(JSONObject object) {
        // If the response has no ApiKeys.MESSAGE, getString throws after the progress is hidden,
        // so no toast appears and the page stays open.
        try {
            hideProgress();
            showToast(object.getString(ApiKeys.MESSAGE));
            // Finishing 1000 ms later gives the server's message time to appear before the page
            // closes; unlike the back paths, success does not reopen page 2.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSubmitFailure(String errorResponse) {
        hideProgress();
        showToast(errorResponse);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled; it repeats the steps of clickLast
        // and returns true so the superclass does not also act on the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            saveGene();
            startActivity(new Intent(this, GeneDetection2Activity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
