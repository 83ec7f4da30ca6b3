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
 * Injection entry points for the health, diet, sports, step, weight and report screens. Each
 * method takes an instance the caller already built and returns nothing, so its effect lands on
 * that instance. A screen with no method here cannot be injected through this interface.
 */
public interface HealthComponent {

    /**
     * MainActivity is declared here rather than in MainComponent, so it is injected through this
     * interface.
     */
    void injectMainActivity(MainActivity mainActivity);

    void injectMyHealthPlanActivity(MyHealthPlanActivity myHealthPlanActivity);

    void injectMedicalReportActivity(MedicalReportActivity medicalReportActivity);

    void injectMedicalReportSubmitActivity(MedicalReportSubmitActivity medicalReportSubmitActivity);

    void injectCustomHealthRecordActivity(CustomHealthRecordActivity customHealthRecordActivity);

    void injectCustomLostWeightRecordActivity(CustomLostWeightRecordActivity customLostWeightRecordActivity);

    void injectMyDevicesActivity(MyDevicesActivity myDevicesActivity);

    void injectDietAddDiyFoodActivity(DietAddDiyFoodActivity dietAddDiyFoodActivity);

    void injectDietDiyFoodListActivity(DietDiyFoodListActivity dietDiyFoodListActivity);

    void injectDietRecordMainActivity(DietRecordMainActivity dietRecordMainActivity);

    void injectSportsAddDiyFoodActivity(SportsAddDiyFoodActivity sportsAddDiyFoodActivity);

    void injectSportsDiyListActivity(SportsDiyListActivity sportsDiyListActivity);

    void injectSportsRecordMainActivity(SportsRecordMainActivity sportsRecordMainActivity);

    void injectStepMainActivity(StepMainActivity stepMainActivity);

    void injectWeightRecordMainActivity(WeightRecordMainActivity weightRecordMainActivity);

    /**
     * From here on the targets are fragments. They are passed in the same way as the activities
     * above, with one method for each concrete class.
     */
    void injectHealthDataDetailFragment(HealthDataDetailFragment healthDataDetailFragment);

    void injectMyHealthFragment(MyHealthFragment myHealthFragment);

    void injectHealthFragment(HealthFragment healthFragment);

    void injectBloodPressureHistoryRecordsFragment(BloodPressureHistoryRecordsFragment bloodPressureHistoryRecordsFragment);

    void injectBloodPressureMeasureFragment(BloodPressureMeasureFragment bloodPressureMeasureFragment);

    void injectBloodSugarHistoryRecordsFragment(BloodSugarHistoryRecordsFragment bloodSugarHistoryRecordsFragment);

    void injectBloodSugarInputFragment(BloodSugarInputFragment bloodSugarInputFragment);

    void injectDietRecordHistoryFragment(DietRecordHistoryFragment dietRecordHistoryFragment);

    void injectFetalHeartDetailFragment(FetalHeartDetailFragment fetalHeartDetailFragment);

    void injectFetalHeartMeasureFragment(FetalHeartMeasureFragment fetalHeartMeasureFragment);

    void injectFetalHeartHistoryFragment(FetalHeartHistoryFragment fetalHeartHistoryFragment);

    void injectSportsDayRecordDetailFragment(SportsDayRecordDetailFragment sportsDayRecordDetailFragment);

    void injectSportsRecordHistoryFragment(SportsRecordHistoryFragment sportsRecordHistoryFragment);

    /**
     * Each step-path fragment has its own method. Every method accepts only its declared type or a
     * subtype, so one fragment cannot be passed to another's method.
     */
    void injectMotionPathFragment(MotionPathFragment motionPathFragment);

    void injectPathDetailsFragment(PathDetailsFragment pathDetailsFragment);

    void injectPathHistoryFragment(PathHistoryFragment pathHistoryFragment);

    void injectStepRecordHistoryFragment(StepRecordHistoryFragment stepRecordHistoryFragment);

    void injectWeightRecordHistoryFragment(WeightRecordHistoryFragment weightRecordHistoryFragment);
}
