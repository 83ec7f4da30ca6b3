/*
 * Declares one overloaded inject method for each of thirty-three screen classes, fifteen
 * activities followed by eighteen fragments, so a screen can pass itself to whatever object
 * implements this interface. The interface holds no state and sets no call order. Which members a
 * call fills, where their values come from and what happens on a null argument are all decided by
 * the implementing class.
 */
package app.di2;

import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.MyHealthPlanActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.report.MedicalReportActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.report.MedicalReportSubmitActivity;
import com.zd.yuyi.mvp.view.activity.health.CustomHealthRecordActivity;
import com.zd.yuyi.mvp.view.activity.health.CustomLostWeightRecordActivity;
import com.zd.yuyi.mvp.view.activity.health.MyDevicesActivity;
import com.zd.yuyi.mvp.view.activity.health.diet.DietAddDiyFoodActivity;
import com.zd.yuyi.mvp.view.activity.health.diet.DietDiyFoodListActivity;
import com.zd.yuyi.mvp.view.activity.health.diet.DietRecordMainActivity;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsAddDiyFoodActivity;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsDiyListActivity;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsRecordMainActivity;
import com.zd.yuyi.mvp.view.activity.health.step.StepMainActivity;
import com.zd.yuyi.mvp.view.activity.health.weight.WeightRecordMainActivity;
import com.zd.yuyi.mvp.view.fragment.aboutme.HealthDataDetailFragment;
import com.zd.yuyi.mvp.view.fragment.aboutme.MyHealthFragment;
import com.zd.yuyi.mvp.view.fragment.health.HealthFragment;
import com.zd.yuyi.mvp.view.fragment.health.bloodpressure.BloodPressureHistoryRecordsFragment;
import com.zd.yuyi.mvp.view.fragment.health.bloodpressure.BloodPressureMeasureFragment;
import com.zd.yuyi.mvp.view.fragment.health.bloodsugar.BloodSugarHistoryRecordsFragment;
import com.zd.yuyi.mvp.view.fragment.health.bloodsugar.BloodSugarInputFragment;
import com.zd.yuyi.mvp.view.fragment.health.diet.DietRecordHistoryFragment;
import com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHeartDetailFragment;
import com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHeartHistoryFragment;
import com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHeartMeasureFragment;
import com.zd.yuyi.mvp.view.fragment.health.sports.SportsDayRecordDetailFragment;
import com.zd.yuyi.mvp.view.fragment.health.sports.SportsRecordHistoryFragment;
import com.zd.yuyi.mvp.view.fragment.health.step.MotionPathFragment;
import com.zd.yuyi.mvp.view.fragment.health.step.PathDetailsFragment;
import com.zd.yuyi.mvp.view.fragment.health.step.PathHistoryFragment;
import com.zd.yuyi.mvp.view.fragment.health.step.StepRecordHistoryFragment;
import com.zd.yuyi.mvp.view.fragment.health.weight.WeightRecordHistoryFragment;

/**
 * Every method here shares the name inject, so the compiler picks the variant from the static type
 * of the argument. An argument typed only as a shared supertype matches no variant and does not
 * compile, and a subclass of a listed screen binds to its closest listed ancestor. MainComponent
 * instead gives each method a distinct name.
 */
public interface HealthComponent {

    /**
     * MainActivity is the one activity here outside the aboutme and health packages, and
     * MainComponent declares no method that accepts it.
     */
    void inject(MainActivity mainActivity);

    void inject(MyHealthPlanActivity myHealthPlanActivity);

    void inject(MedicalReportActivity medicalReportActivity);

    void inject(MedicalReportSubmitActivity medicalReportSubmitActivity);

    void inject(CustomHealthRecordActivity customHealthRecordActivity);

    void inject(CustomLostWeightRecordActivity customLostWeightRecordActivity);

    void inject(MyDevicesActivity myDevicesActivity);

    void inject(DietAddDiyFoodActivity dietAddDiyFoodActivity);

    void inject(DietDiyFoodListActivity dietDiyFoodListActivity);

    void inject(DietRecordMainActivity dietRecordMainActivity);

    /**
     * SportsAddDiyFoodActivity and DietAddDiyFoodActivity are separate parameter types, so each
     * needs its own variant even though their names differ only by prefix.
     */
    void inject(SportsAddDiyFoodActivity sportsAddDiyFoodActivity);

    void inject(SportsDiyListActivity sportsDiyListActivity);

    void inject(SportsRecordMainActivity sportsRecordMainActivity);

    void inject(StepMainActivity stepMainActivity);

    void inject(WeightRecordMainActivity weightRecordMainActivity);

    /**
     * Fragment variants run from here to the end. Like the activity variants they return void, so
     * a caller gets nothing back to chain on, unlike MainComponentImpl's private helpers, which
     * return their target.
     */
    void inject(HealthDataDetailFragment healthDataDetailFragment);

    void inject(MyHealthFragment myHealthFragment);

    void inject(HealthFragment healthFragment);

    void inject(BloodPressureHistoryRecordsFragment bloodPressureHistoryRecordsFragment);

    void inject(BloodPressureMeasureFragment bloodPressureMeasureFragment);

    void inject(BloodSugarHistoryRecordsFragment bloodSugarHistoryRecordsFragment);

    void inject(BloodSugarInputFragment bloodSugarInputFragment);

    void inject(DietRecordHistoryFragment dietRecordHistoryFragment);

    void inject(FetalHeartDetailFragment fetalHeartDetailFragment);

    /**
     * The fetal-heart fragments are declared in a different order from their imports, which
     * changes nothing, because the choice of overload depends on parameter types alone.
     */
    void inject(FetalHeartMeasureFragment fetalHeartMeasureFragment);

    void inject(FetalHeartHistoryFragment fetalHeartHistoryFragment);

    void inject(SportsDayRecordDetailFragment sportsDayRecordDetailFragment);

    void inject(SportsRecordHistoryFragment sportsRecordHistoryFragment);

    void inject(MotionPathFragment motionPathFragment);

    void inject(PathDetailsFragment pathDetailsFragment);

    void inject(PathHistoryFragment pathHistoryFragment);

    void inject(StepRecordHistoryFragment stepRecordHistoryFragment);

    void inject(WeightRecordHistoryFragment weightRecordHistoryFragment);
}
