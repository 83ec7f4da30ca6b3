/*
 * Wires the activity's form views to its fields and its click handlers to its methods. bind() runs
 * through the layout in one pass: each view is looked up by id in source, cast to the type of the
 * field it fills, and stored on the target. Where a view also has a handler, a debouncing click
 * listener is attached that forwards the click to the target method. unbind() nulls the same
 * fields afterwards. For each of the thirteen pregnancy-history items it binds a checkbox, a row
 * layout and a count text, and only the count text gets a click handler.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.ClearEditText;

/**
 * Bounded by GeneDetection1Activity so that subclasses can reuse it. It assigns the target's
 * package-private fields directly, so it must stay in the same package as the activity.
 */
public class GeneDetection1Activity$$ViewBinder<T extends GeneDetection1Activity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches for views, and target receives the fields. The
     * views are processed in the order they are written here. A required view that is missing or
     * of the wrong type stops binding at that point with an exception, so any fields after it stay
     * null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent. The quoted
        // description names the field and the method that need the view, which makes the error
        // message point at the right member.
        view = finder.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'clickNext'");
        // castView checks that the found view is assignable to the field's declared type, here
        // TextView, before the assignment. A layout that changed the widget type would fail here
        // and not later at the first use.
        target.mNextTv = finder.castView(view, R.id.tv_next, "field 'mNextTv'");
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap on the
        // next button does not call clickNext twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickNext();
            }
        });
        // Views that have no click handler are found and cast in one expression. The cast type is
        // inferred from the field being assigned, for example EditText for mName and ClearEditText
        // for mIdcard.
        target.mName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'mName'"), R.id.et_name, "field 'mName'");
        target.mAge = finder.castView(finder.findRequiredView(source, R.id.et_age, "field 'mAge'"), R.id.et_age, "field 'mAge'");
        // R.id.tv_phone fills mPhone, which the activity declares as a TextView. Because of that,
        // castView accepts any TextView subclass that the layout uses here.
        target.mPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'mPhone'"), R.id.tv_phone, "field 'mPhone'");
        target.mIdcard = finder.castView(finder.findRequiredView(source, R.id.et_idcard, "field 'mIdcard'"), R.id.et_idcard, "field 'mIdcard'");
        target.mGestation = finder.castView(finder.findRequiredView(source, R.id.et_gestation, "field 'mGestation'"), R.id.et_gestation, "field 'mGestation'");
        // This one view serves as both a field and a click source. The listener passes the clicked
        // view on to onClick(View), which chooses its action by the view's id.
        view = finder.findRequiredView(source, R.id.tv_menstruation, "field 'mMenstruation' and method 'onClick'");
        target.mMenstruation = finder.castView(view, R.id.tv_menstruation, "field 'mMenstruation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // p0 is the clicked view itself, so the target's switch on v.getId() receives
                // R.id.tv_menstruation.
                target.onClick(p0);
            }
        });
        target.mWeight = finder.castView(finder.findRequiredView(source, R.id.et_weight, "field 'mWeight'"), R.id.et_weight, "field 'mWeight'");
        // The radio group and its two buttons are only stored here. The activity registers its own
        // checked-change listener on the group in initView.
        target.mIvfGruop = finder.castView(finder.findRequiredView(source, R.id.rg_ivf, "field 'mIvfGruop'"), R.id.rg_ivf, "field 'mIvfGruop'");
        target.mIvfYes = finder.castView(finder.findRequiredView(source, R.id.rb_ivf1, "field 'mIvfYes'"), R.id.rb_ivf1, "field 'mIvfYes'");
        target.mIvfNo = finder.castView(finder.findRequiredView(source, R.id.rb_ivf2, "field 'mIvfNo'"), R.id.rb_ivf2, "field 'mIvfNo'");
        // This is the first of the thirteen checkbox, row-layout and count-text triples. The
        // checkbox and the layout are plain fields, and the activity toggles the layout's
        // visibility from its checkbox listener.
        target.mPregnant = finder.castView(finder.findRequiredView(source, R.id.cb_pregnant, "field 'mPregnant'"), R.id.cb_pregnant, "field 'mPregnant'");
        target.mLpregnant = finder.castView(finder.findRequiredView(source, R.id.ll_pregnant, "field 'mLpregnant'"), R.id.ll_pregnant, "field 'mLpregnant'");
        // Every count text is routed to the same clickCount method. That method tells the thirteen
        // views apart by their ids, so the ids bound here must match the cases in its switch.
        view = finder.findRequiredView(source, R.id.tv_pregnant, "field 'mTvPregnant' and method 'clickCount'");
        target.mTvPregnant = finder.castView(view, R.id.tv_pregnant, "field 'mTvPregnant'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        target.mChildbirth = finder.castView(finder.findRequiredView(source, R.id.cb_childbirth, "field 'mChildbirth'"), R.id.cb_childbirth, "field 'mChildbirth'");
        target.mLchildbirth = finder.castView(finder.findRequiredView(source, R.id.ll_childbirth, "field 'mLchildbirth'"), R.id.ll_childbirth, "field 'mLchildbirth'");
        view = finder.findRequiredView(source, R.id.tv_childbirth, "field 'mTvChildbirth' and method 'clickCount'");
        target.mTvChildbirth = finder.castView(view, R.id.tv_childbirth, "field 'mTvChildbirth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        target.mPeople_stream = finder.castView(finder.findRequiredView(source, R.id.cb_people_stream, "field 'mPeople_stream'"), R.id.cb_people_stream, "field 'mPeople_stream'");
        target.mLpeople_stream = finder.castView(finder.findRequiredView(source, R.id.ll_people_stream, "field 'mLpeople_stream'"), R.id.ll_people_stream, "field 'mLpeople_stream'");
        view = finder.findRequiredView(source, R.id.tv_people_stream, "field 'mTvPeople_stream' and method 'clickCount'");
        target.mTvPeople_stream = finder.castView(view, R.id.tv_people_stream, "field 'mTvPeople_stream'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        target.mNatural_abortion = finder.castView(finder.findRequiredView(source, R.id.cb_natural_abortion, "field 'mNatural_abortion'"), R.id.cb_natural_abortion, "field 'mNatural_abortion'");
        target.mLnatural_abortion = finder.castView(finder.findRequiredView(source, R.id.ll_natural_abortion, "field 'mLnatural_abortion'"), R.id.ll_natural_abortion, "field 'mLnatural_abortion'");
        view = finder.findRequiredView(source, R.id.tv_natural_abortion, "field 'mTvNatural_abortion' and method 'clickCount'");
        target.mTvNatural_abortion = finder.castView(view, R.id.tv_natural_abortion, "field 'mTvNatural_abortion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        target.mDelivery = finder.castView(finder.findRequiredView(source, R.id.cb_delivery, "field 'mDelivery'"), R.id.cb_delivery, "field 'mDelivery'");
        target.mLdelivery = finder.castView(finder.findRequiredView(source, R.id.ll_delivery, "field 'mLdelivery'"), R.id.ll_delivery, "field 'mLdelivery'");
        view = finder.findRequiredView(source, R.id.tv_delivery, "field 'mTvDelivery' and method 'clickCount'");
        target.mTvDelivery = finder.castView(view, R.id.tv_delivery, "field 'mTvDelivery'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        // The triples continue in the same shape. A new history item would need its own checkbox,
        // layout and text lookups here, plus matching nulling in unbind.
        target.mCaesarean_section = finder.castView(finder.findRequiredView(source, R.id.cb_caesarean_section, "field 'mCaesarean_section'"), R.id.cb_caesarean_section, "field 'mCaesarean_section'");
        target.mLcaesarean_section = finder.castView(finder.findRequiredView(source, R.id.ll_caesarean_section, "field 'mLcaesarean_section'"), R.id.ll_caesarean_section, "field 'mLcaesarean_section'");
        view = finder.findRequiredView(source, R.id.tv_caesarean_section, "field 'mTvCaesarean_section' and method 'clickCount'");
        target.mTvCaesarean_section = finder.castView(view, R.id.tv_caesarean_section, "field 'mTvCaesarean_section'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        target.mExfetation = finder.castView(finder.findRequiredView(source, R.id.cb_exfetation, "field 'mExfetation'"), R.id.cb_exfetation, "field 'mExfetation'");
        target.mLexfetation = finder.castView(finder.findRequiredView(source, R.id.ll_exfetation, "field 'mLexfetation'"), R.id.ll_exfetation, "field 'mLexfetation'");
        view = finder.findRequiredView(source, R.id.tv_exfetation, "field 'mTvExfetation' and method 'clickCount'");
        target.mTvExfetation = finder.castView(view, R.id.tv_exfetation, "field 'mTvExfetation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        target.mHydatidiform_mole = finder.castView(finder.findRequiredView(source, R.id.cb_hydatidiform_mole, "field 'mHydatidiform_mole'"), R.id.cb_hydatidiform_mole, "field 'mHydatidiform_mole'");
        target.mLhydatidiform_mole = finder.castView(finder.findRequiredView(source, R.id.ll_hydatidiform_mole, "field 'mLhydatidiform_mole'"), R.id.ll_hydatidiform_mole, "field 'mLhydatidiform_mole'");
        view = finder.findRequiredView(source, R.id.tv_hydatidiform_mole, "field 'mTvHydatidiform_mole' and method 'clickCount'");
        target.mTvHydatidiform_mole = finder.castView(view, R.id.tv_hydatidiform_mole, "field 'mTvHydatidiform_mole'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        target.mStillbirth = finder.castView(finder.findRequiredView(source, R.id.cb_stillbirth, "field 'mStillbirth'"), R.id.cb_stillbirth, "field 'mStillbirth'");
        target.mLStillbirth = finder.castView(finder.findRequiredView(source, R.id.ll_stillbirth, "field 'mLStillbirth'"), R.id.ll_stillbirth, "field 'mLStillbirth'");
        view = finder.findRequiredView(source, R.id.tv_stillbirth, "field 'mTvStillbirth' and method 'clickCount'");
        target.mTvStillbirth = finder.castView(view, R.id.tv_stillbirth, "field 'mTvStillbirth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        target.mDead_birth = finder.castView(finder.findRequiredView(source, R.id.cb_dead_birth, "field 'mDead_birth'"), R.id.cb_dead_birth, "field 'mDead_birth'");
        target.mLDead_birth = finder.castView(finder.findRequiredView(source, R.id.ll_dead_birth, "field 'mLDead_birth'"), R.id.ll_dead_birth, "field 'mLDead_birth'");
        view = finder.findRequiredView(source, R.id.tv_dead_birth, "field 'mTvDead_birth' and method 'clickCount'");
        target.mTvDead_birth = finder.castView(view, R.id.tv_dead_birth, "field 'mTvDead_birth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        target.mNeonatal_death = finder.castView(finder.findRequiredView(source, R.id.cb_neonatal_death, "field 'mNeonatal_death'"), R.id.cb_neonatal_death, "field 'mNeonatal_death'");
        target.mLneonatal_death = finder.castView(finder.findRequiredView(source, R.id.ll_neonatal_death, "field 'mLneonatal_death'"), R.id.ll_neonatal_death, "field 'mLneonatal_death'");
        view = finder.findRequiredView(source, R.id.tv_neonatal_death, "field 'mTvNeonatal_death' and method 'clickCount'");
        target.mTvNeonatal_death = finder.castView(view, R.id.tv_neonatal_death, "field 'mTvNeonatal_death'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        // The mOaf, mLoaf and mTvOaf names are kept exactly as the activity declares them. The
        // field names in these strings only appear in error messages and have no effect on the
        // lookup.
        target.mOaf = finder.castView(finder.findRequiredView(source, R.id.cb_oaf, "field 'mOaf'"), R.id.cb_oaf, "field 'mOaf'");
        target.mLoaf = finder.castView(finder.findRequiredView(source, R.id.ll_oaf, "field 'mLoaf'"), R.id.ll_oaf, "field 'mLoaf'");
        view = finder.findRequiredView(source, R.id.tv_oaf, "field 'mTvOaf' and method 'clickCount'");
        target.mTvOaf = finder.castView(view, R.id.tv_oaf, "field 'mTvOaf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        target.mChromosome_abnormality = finder.castView(finder.findRequiredView(source, R.id.cb_chromosome_abnormality, "field 'mChromosome_abnormality'"), R.id.cb_chromosome_abnormality, "field 'mChromosome_abnormality'");
        target.mLchromosome_abnormality = finder.castView(finder.findRequiredView(source, R.id.ll_chromosome_abnormality, "field 'mLchromosome_abnormality'"), R.id.ll_chromosome_abnormality, "field 'mLchromosome_abnormality'");
        view = finder.findRequiredView(source, R.id.tv_chromosome_abnormality, "field 'mTvChromosome_abnormality' and method 'clickCount'");
        target.mTvChromosome_abnormality = finder.castView(view, R.id.tv_chromosome_abnormality, "field 'mTvChromosome_abnormality'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCount(p0);
            }
        });
        // The remark field is bound as a ClearEditText, the same widget type as mIdcard.
        target.mRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mRemark'"), R.id.et_remark, "field 'mRemark'");
        // root_layout is bound only for its click, and no field holds it. The listener hands the
        // root view to onRootLayoutClick, which uses that view's window token.
        view = finder.findRequiredView(source, R.id.root_layout, "method 'onRootLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onRootLayoutClick(p0);
            }
        });
    }

    /**
     * Clears every field that bind() assigned, so the target stops holding its views. No entry is
     * needed for root_layout because it has no field. The click listeners set in bind() are not
     * removed here.
     */
    @Override public void unbind(T target) {
        target.mNextTv = null;
        target.mName = null;
        target.mAge = null;
        target.mPhone = null;
        target.mIdcard = null;
        target.mGestation = null;
        target.mMenstruation = null;
        target.mWeight = null;
        target.mIvfGruop = null;
        target.mIvfYes = null;
        target.mIvfNo = null;
        target.mPregnant = null;
        target.mLpregnant = null;
        target.mTvPregnant = null;
        target.mChildbirth = null;
        target.mLchildbirth = null;
        target.mTvChildbirth = null;
        target.mPeople_stream = null;
        target.mLpeople_stream = null;
        target.mTvPeople_stream = null;
        target.mNatural_abortion = null;
        target.mLnatural_abortion = null;
        target.mTvNatural_abortion = null;
        target.mDelivery = null;
        target.mLdelivery = null;
        target.mTvDelivery = null;
        target.mCaesarean_section = null;
        target.mLcaesarean_section = null;
        target.mTvCaesarean_section = null;
        target.mExfetation = null;
        target.mLexfetation = null;
        target.mTvExfetation = null;
        target.mHydatidiform_mole = null;
        target.mLhydatidiform_mole = null;
        target.mTvHydatidiform_mole = null;
        target.mStillbirth = null;
        target.mLStillbirth = null;
        target.mTvStillbirth = null;
        target.mDead_birth = null;
        target.mLDead_birth = null;
        target.mTvDead_birth = null;
        target.mNeonatal_death = null;
        target.mLneonatal_death = null;
        target.mTvNeonatal_death = null;
        target.mOaf = null;
        target.mLoaf = null;
        target.mTvOaf = null;
        target.mChromosome_abnormality = null;
        target.mLchromosome_abnormality = null;
        target.mTvChromosome_abnormality = null;
        target.mRemark = null;
    }
}
