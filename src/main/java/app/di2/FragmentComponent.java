/*
 * Lists every fragment type the per-screen injector can fill, one void method per type, each
 * taking the fragment instance to populate; DaggerFragmentComponent implements each by setting a
 * user and a newly built presenter on it.
 */
package app.di2;

import com.zd.yuyi.mvp.view.fragment.aboutme.HistoryRecordFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationDetailFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationSubmitFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.FollowUpDetailFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.HealthPlanFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.WaitForPaymentFragment;
import com.zd.yuyi.mvp.view.fragment.sign.DoctorMainPageFragment;
import com.zd.yuyi.mvp.view.fragment.sign.HospitalDetailFragment;
import com.zd.yuyi.mvp.view.fragment.sign.HospitalNameFragment;
import com.zd.yuyi.mvp.view.fragment.sign.MapFragment;
import com.zd.yuyi.mvp.view.fragment.sign.MyDoctorFragment;
import com.zd.yuyi.mvp.view.fragment.sign.NearbyHospitalFragment;

/**
 * Callers pass the concrete fragment; the implementation picks its setter class from this
 * parameter type, so a method name and its parameter type need not match, as injectSignPage with
 * HospitalDetailFragment shows.
 */
public interface FragmentComponent {
    void injectSignPage(HospitalDetailFragment signPageFragment);

    void injectSignPicker(HospitalNameFragment hospitalNameFragment);

    void injectSignForm(NearbyHospitalFragment nearbyHospitalFragment);

    void injectDoctorMainPage(DoctorMainPageFragment doctorMainPageFragment);

    void injectMyDoctor(MyDoctorFragment myDoctorFragment);

    /**
     * HistoryRecordFragment is the only one from the aboutme package; it is filled the same way as
     * the rest.
     */
    void injectHistoryRecord(HistoryRecordFragment historyRecordFragment);

    void injectMap(MapFragment mapFragment);

    void injectConsulation(ConsulationFragment consulationFragment);

    void injectConsulationSubmit(ConsulationSubmitFragment consulationSubmitFragment);

    void injectConsulationDetail(ConsulationDetailFragment consulationDetailFragment);

    void injectFollowUpDetail(FollowUpDetailFragment followUpDetailFragment);

    void injectWaitForPayment(WaitForPaymentFragment waitForPaymentFragment);

    void injectHealthPlan(HealthPlanFragment healthPlanFragment);
}
