/*
 * Connects GeneDetection2Activity's view fields and click handlers to the inflated layout through
 * ButterKnife's Finder. bind looks up each view in source by resource id and casts it to the
 * field's type. It stores the view on the target and attaches debounced click listeners that
 * forward to the activity's clickNext, clickLast and clickTime methods. unbind only clears the
 * view fields; the listeners stay on the views. Because the fields are written directly, they must
 * stay non-private and in this package, and their declared types must match the layout's views.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.MyRadioGroup;

/**
 * T lets the binder serve GeneDetection2Activity or a subclass; every field and handler is reached
 * through the target parameter.
 */
public class GeneDetection2Activity$$ViewBinder<T extends GeneDetection2Activity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each id that needs both a field and a listener: the same looked-up
        // object is stored in the field and then given the click listener.
        View view;
        // findRequiredView fails with an exception that quotes the description string when the id
        // is absent from source, so the layout must contain every id bound below; the description
        // only feeds that message.
        view = finder.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'clickNext'");
        // The looked-up view must be an instance of the field's class, here TextView, or the
        // assignment fails with a ClassCastException.
        target.mNextTv = finder.castView(view, R.id.tv_next, "field 'mNextTv'");
        // The debouncing listener drops clicks that arrive before the main thread has run its
        // re-enable step after an accepted click, so a fast double tap does not save and start the
        // next page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNext();
            }
        });
        // Both tv_last here and iv_back further down route to clickLast, so the two controls
        // behave the same.
        view = finder.findRequiredView(source, R.id.tv_last, "field 'mLastTv' and method 'clickLast'");
        target.mLastTv = finder.castView(view, R.id.tv_last, "field 'mLastTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLast();
            }
        });
        // The pagination text gets no listener; only its field is set, and initViews later writes
        // the page marker into it.
        target.mPaginationTv = finder.castView(finder.findRequiredView(source, R.id.tv_pagination, "field 'mPaginationTv'"), R
                .id.tv_pagination, "field 'mPaginationTv'");

        // Each option block binds its CheckBox, the LinearLayout holding the date row, and the
        // date TextView; the activity shows or hides the layout from the checkbox state.
        target.mHomologous_transfusion = finder.castView(finder.findRequiredView(source, R.id.cb_homologous_transfusion, "field 'mHomologous_transfusion'"), R.id
                .cb_homologous_transfusion, "field 'mHomologous_transfusion'");
        target.mLhomologous_transfusion = finder.castView(finder.findRequiredView(source, R.id.ll_homologous_transfusion, "field 'mLhomologous_transfusion'"), R
                .id.ll_homologous_transfusion, "field 'mLhomologous_transfusion'");
        view = finder.findRequiredView(source, R.id.tv_homologous_transfusion, "field 'mTvHomologous_transfusion' and method 'clickTime'");
        target.mTvHomologous_transfusion = finder.castView(view, R.id.tv_homologous_transfusion, "field 'mTvHomologous_transfusion'");
        // The handler passes the clicked view p0 through, so clickTime can tell the two date
        // fields apart by id; both date rows share this one method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTime(p0);
            }
        });

        target.mImmunotherapy = finder.castView(finder.findRequiredView(source, R.id.cb_immunotherapy, "field 'mImmunotherapy'"), R.id.cb_immunotherapy, "field 'mImmunotherapy'");
        target.mLimmunotherapy = finder.castView(finder.findRequiredView(source, R.id.ll_immunotherapy, "field 'mLimmunotherapy'"), R.id.ll_immunotherapy, "field 'mLimmunotherapy'");
        view = finder.findRequiredView(source, R.id.tv_immunotherapy, "field 'mTvImmunotherapy' and method 'clickTime'");
        target.mTvImmunotherapy = finder.castView(view, R.id.tv_immunotherapy, "field 'mTvImmunotherapy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTime(p0);
            }
        });

        // Groups are bound along with each button: the groups carry the checked-change listeners,
        // while the buttons are checked one by one when a saved record is restored.
        target.mTransplantationGruop = finder.castView(finder.findRequiredView(source, R.id.rg_transplantation, "field 'mTransplantationGruop'"), R.id.rg_transplantation, "field 'mTransplantationGruop'");
        target.mTransplantationYes = finder.castView(finder.findRequiredView(source, R.id.rb_transplantation1, "field 'mTransplantationYes'"), R.id.rb_transplantation1, "field 'mTransplantationYes'");
        target.mTransplantationNo = finder.castView(finder.findRequiredView(source, R.id.rb_transplantation2, "field 'mTransplantationNo'"), R.id.rb_transplantation2, "field 'mTransplantationNo'");

        target.mStem_cellsGruop = finder.castView(finder.findRequiredView(source, R.id.rg_stem_cells, "field 'mStem_cellsGruop'"), R.id.rg_stem_cells, "field 'mStem_cellsGruop'");
        target.mStem_cellsYes = finder.castView(finder.findRequiredView(source, R.id.rb_stem_cells1, "field 'mStem_cellsYes'"), R.id.rb_stem_cells1, "field 'mStem_cellsYes'");
        target.mStem_cellsNo = finder.castView(finder.findRequiredView(source, R.id.rb_stem_cells2, "field 'mStem_cellsNo'"), R.id.rb_stem_cells2, "field 'mStem_cellsNo'");


        // The rg_b_scan view must be a MyRadioGroup, since the field has that type; the other
        // groups need only be RadioGroup instances.
        target.mB_scanGruop = finder.castView(finder.findRequiredView(source, R.id.rg_b_scan, "field 'mB_scanGruop'"), R.id.rg_b_scan, "field 'mB_scanGruop'");
        target.mB_scanButton1 = finder.castView(finder.findRequiredView(source, R.id.rb_b_scan1, "field 'mB_scanButton1'"), R.id.rb_b_scan1, "field 'mB_scanButton1'");
        target.mB_scanButton2 = finder.castView(finder.findRequiredView(source, R.id.rb_b_scan2, "field 'mB_scanButton2'"), R.id.rb_b_scan2, "field 'mB_scanButton2'");
        target.mB_scanButton3 = finder.castView(finder.findRequiredView(source, R.id.rb_b_scan3, "field 'mB_scanButton3'"), R.id.rb_b_scan3, "field 'mB_scanButton3'");
        target.mB_scanButton4 = finder.castView(finder.findRequiredView(source, R.id.rb_b_scan4, "field 'mB_scanButton4'"), R.id.rb_b_scan4, "field 'mB_scanButton4'");
        target.mB_scanButton5 = finder.castView(finder.findRequiredView(source, R.id.rb_b_scan5, "field 'mB_scanButton5'"), R.id.rb_b_scan5, "field 'mB_scanButton5'");
        target.mB_scanButton6 = finder.castView(finder.findRequiredView(source, R.id.rb_b_scan6, "field 'mB_scanButton6'"), R.id.rb_b_scan6, "field 'mB_scanButton6'");

        target.mScreeningGruop = finder.castView(finder.findRequiredView(source, R.id.rg_screening, "field 'mScreeningGruop'"), R.id.rg_screening, "field 'mScreeningGruop'");
        target.mScreeningButton1 = finder.castView(finder.findRequiredView(source, R.id.rb_screening1, "field 'mScreeningButton1'"), R.id.rb_screening1, "field 'mScreeningButton1'");
        target.mScreeningButton2 = finder.castView(finder.findRequiredView(source, R.id.rb_screening2, "field 'mScreeningButton2'"), R.id.rb_screening2, "field 'mScreeningButton2'");
        target.mScreeningButton3 = finder.castView(finder.findRequiredView(source, R.id.rb_screening3, "field 'mScreeningButton3'"), R.id.rb_screening3, "field 'mScreeningButton3'");
        target.mScreeningButton4 = finder.castView(finder.findRequiredView(source, R.id.rb_screening4, "field 'mScreeningButton4'"), R.id.rb_screening4, "field 'mScreeningButton4'");


        target.mRiskGruop = finder.castView(finder.findRequiredView(source, R.id.rg_risk, "field 'mRiskGruop'"), R.id.rg_risk, "field 'mRiskGruop'");
        target.mRiskButton1 = finder.castView(finder.findRequiredView(source, R.id.rb_risk1, "field 'mRiskButton1'"), R.id.rb_risk1, "field 'mRiskButton1'");
        target.mRiskButton2 = finder.castView(finder.findRequiredView(source, R.id.rb_risk2, "field 'mRiskButton2'"), R.id.rb_risk2, "field 'mRiskButton2'");
        target.mRiskButton3 = finder.castView(finder.findRequiredView(source, R.id.rb_risk3, "field 'mRiskButton3'"), R.id.rb_risk3, "field 'mRiskButton3'");

        // iv_back has no field; only its click listener is attached, so unbind below has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'clickLast'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLast();
            }
        });

    }

    @Override
    public void unbind(T target) {
        // unbind nulls every field set in bind so the activity stops holding the views; it does
        // not detach click listeners, so handlers on views that still exist keep their reference
        // to the target.
        target.mNextTv = null;
        target.mLastTv = null;
        target.mPaginationTv = null;
        target.mHomologous_transfusion = null;
        target.mLhomologous_transfusion = null;
        target.mTvHomologous_transfusion = null;
        target.mImmunotherapy = null;
        target.mLimmunotherapy = null;
        target.mTvImmunotherapy = null;
        target.mTransplantationGruop = null;
        target.mTransplantationYes = null;
        target.mTransplantationNo = null;
        target.mStem_cellsGruop = null;
        target.mStem_cellsYes = null;
        target.mStem_cellsNo = null;
        target.mB_scanGruop = null;
        target.mB_scanButton1 = null;
        target.mB_scanButton2 = null;
        target.mB_scanButton3 = null;
        target.mB_scanButton4 = null;
        target.mB_scanButton5 = null;
        target.mB_scanButton6 = null;
        target.mScreeningGruop = null;
        target.mScreeningButton1 = null;
        target.mScreeningButton2 = null;
        target.mScreeningButton3 = null;
        target.mScreeningButton4 = null;
        target.mRiskGruop = null;
        target.mRiskButton1 = null;
        target.mRiskButton2 = null;
        target.mRiskButton3 = null;
    }
}
