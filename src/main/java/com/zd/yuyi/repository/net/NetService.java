package com.zd.yuyi.repository.net;

import com.zd.yuyi.repository.entity.consulation.ConsulationDetailEntity;
import com.zd.yuyi.repository.entity.consulation.ConsulationImageUrlsEntity;
import com.zd.yuyi.repository.entity.consulation.ConsulationOrderEntity;
import com.zd.yuyi.repository.entity.consulation.ConsulationStatusEntity;
import com.zd.yuyi.repository.entity.consulation.FollowUpDetailEntity;
import com.zd.yuyi.repository.entity.consulation.HistoryRecordEntity;
import com.zd.yuyi.repository.entity.consulation.doctor.DoctorDetailEntity;
import com.zd.yuyi.repository.entity.consulation.doctor.DoctorSummaryEntity;
import com.zd.yuyi.repository.entity.consulation.hospital.HospitalAddressEntity;
import com.zd.yuyi.repository.entity.consulation.hospital.HospitalDetailEntity;
import com.zd.yuyi.repository.entity.health.BloodPressureChartEntity;
import com.zd.yuyi.repository.entity.health.BloodPressureDetailEntity;
import com.zd.yuyi.repository.entity.health.BloodPressureHistoryRecordsEntity;
import com.zd.yuyi.repository.entity.health.BloodSuagrDetailEntity;
import com.zd.yuyi.repository.entity.health.BloodSugarChartHistoryRecordEntity;
import com.zd.yuyi.repository.entity.health.BloodSugarHistoryRecordsEntity;
import com.zd.yuyi.repository.entity.health.CustomHealthRecordDetailEntity;
import com.zd.yuyi.repository.entity.health.CustomHealthRecordEntity;
import com.zd.yuyi.repository.entity.health.CustomHelathRecordModuleEntity;
import com.zd.yuyi.repository.entity.health.CustomLostWeightRecordEntity;
import com.zd.yuyi.repository.entity.health.CustomLostWeightRecordModuleEntity;
import com.zd.yuyi.repository.entity.health.DeviceEntity;
import com.zd.yuyi.repository.entity.health.FetalHeartHistoryRecordEntity;
import com.zd.yuyi.repository.entity.health.HealthMeasureModuleEntity;
import com.zd.yuyi.repository.entity.health.HealthPlanDetailEntity;
import com.zd.yuyi.repository.entity.health.HealthPlanEntity;
import com.zd.yuyi.repository.entity.health.MyHealthRecordItemEntity;
import com.zd.yuyi.repository.entity.health.UploadFetalHeartResultEntity;
import com.zd.yuyi.repository.entity.health.chart.HeartRateEntity;
import com.zd.yuyi.repository.entity.health.diet.DietRecordEntity;
import com.zd.yuyi.repository.entity.health.diet.FoodDiyEntity;
import com.zd.yuyi.repository.entity.health.sports.SportsDayRecordEntity;
import com.zd.yuyi.repository.entity.health.sports.SportsHomeEntity;
import com.zd.yuyi.repository.entity.health.sports.SportsRecordEntity;
import com.zd.yuyi.repository.entity.health.step.PathMainEntity;
import com.zd.yuyi.repository.entity.health.step.RouteEntity;
import com.zd.yuyi.repository.entity.health.step.StepChartEntity;
import com.zd.yuyi.repository.entity.health.step.StepRecordEntity;
import com.zd.yuyi.repository.entity.health.step.StepTodayRecordEntity;
import com.zd.yuyi.repository.entity.health.weight.WeightEntity;
import com.zd.yuyi.repository.entity.health.weight.WeightRecordEntity;
import com.zd.yuyi.repository.entity.sign.UserSignEntity;
import com.zd.yuyi.repository.entity.user.ChangeAvatarResult;
import com.zd.yuyi.repository.entity.user.ConsumeRecordEntity;
import com.zd.yuyi.repository.entity.user.MedicalReportEntity;
import com.zd.yuyi.repository.entity.user.User;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:网络框架api接口
 */

public interface NetService {

    /**
     * 注册时的验证码请求
     */
    @FormUrlEncoded
    @POST("register/sendcode")
    Observable<Result> sendCode(@Field("type") int type, @Field("mobile") String mobile,
                          @Field("timestamp") String timestamp, @Field("sign") String sign,
                          @Field("apikey") String apikey);

    /**
     * 注册接口
     */
    @FormUrlEncoded
    @POST("register/doregister")
    Observable<Result<User>> register(@Field("mobile") String mobile, @Field("invitation_code") String invitationCode,
                                @Field("password") String password, @Field("timestamp") String timestamp,
                                @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 注册接口（带推荐人）
     */
    @FormUrlEncoded
    @POST("register/doregister")
    Observable<Result<User>> register(@Field("mobile") String mobile, @Field("invitation_code") String invitationCode,
                                @Field("password") String password, @Field("recommender") String recommender,
                                @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("register/dologin")
    Observable<Result<User>> login(@Field("mobile") String mobile, @Field("password") String pwd,
                             @Field("timestamp") String timestamp, @Field("apikey") String apikey,
                             @Field("sign") String sign);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("register/forgetpassword")
    Observable<Result> forgetPwd(@Field("mobile") String mobile, @Field("password") String pwd,
                           @Field("code") String code, @Field("timestamp") String timestamp,
                           @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("register/verifycode")
    Observable<Result> verifyCode(@Field("mobile") String mobile, @Field("code") String code,
                            @Field("invitation_code") String invitationCode, @Field("timestamp") String timestamp,
                            @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * vip会员激活
     */
    @FormUrlEncoded
    @POST("member/activate")
    Observable<Result<HealthPlanEntity>> activateMyHealthPlan(@Field("activatecode") String code,
                                                        @Field("uid") String uid,
                                                        @Field("timestamp") String timestamp,
                                                        @Field("apikey") String apikey,
                                                        @Field("sign") String sign);

    /**
     * 获取会员已签约的医生列表
     */
    @FormUrlEncoded
    @POST("member/mydoctor")
    Observable<Result<List<DoctorSummaryEntity>>> getSignedDoctors(@Field("uid") String uid,
                                                             @Field("timestamp") String timestamp,
                                                             @Field("apikey") String apikey,
                                                             @Field("sign") String sign);

    /**
     * 签约
     */
    @FormUrlEncoded
    @POST("member/signdoctor")
    Observable<Result<String>> signDoctor(@Field("doctor_id") String doctorId, @Field("uid") String uid,
                                    @Field("timestamp") String timestamp, @Field("apikey") String apikey,
                                    @Field("sign") String sign);

    /**
     * 解约
     */
    @FormUrlEncoded
    @POST("member/removedoctor")
    Observable<Result<String>> unsignDoctor(@Field("doctor_id") String doctorId, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 申请挂号
     */
    @FormUrlEncoded
    @POST("member/hanging")
    Observable<Result<String>> hanging(@Field("uid") String uid, @Field("doctor_id") String doctorId,
                                 @Field("timestamp") String timestamp, @Field("apikey") String apikey,
                                 @Field("sign") String sign);

    /**
     * 上传检验报告 (单图一张文本)
     */
    @FormUrlEncoded
    @POST("member/uploadreport")
    Observable<Result<String>> submitMedicalReport(@Field("hospital") String hospital, @Field("reportimg") String reportImg, @Field("examintime") String examinTime, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 上传检验报告 (多图)
     */
    @Multipart
    @POST("member/reportimg")
    Observable<Result<ConsulationImageUrlsEntity>> submitImageMedicalReport(@Part("is_multi") RequestBody isMulti, @PartMap Map<String, RequestBody> imgs,
                                                                      @Part("uid") RequestBody uid, @Part("timestamp") RequestBody timestamp,
                                                                      @Part("apikey") RequestBody apikey, @Part("sign") RequestBody sign);

    /**
     * 获取用户的医疗检验报告列表
     */
    @FormUrlEncoded
    @POST("member/examinrecord")
    Observable<Result<List<MedicalReportEntity>>> queryMedicalReportList(@Field("uid") String uid, @Field("page") int page, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取体重主页数据
     */
    @FormUrlEncoded
    @POST("health/weight")
    Observable<Result<WeightEntity>> queryWeightMain(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 上传新体重或初始体重数据
     */
    @FormUrlEncoded
    @POST("health/setneworinitialweight")
    Observable<Result> addWeightWithType(@Field("uid") String userId, @Field("weight") String weight, @Field("type") String type, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取所有体重测量记录
     */
    @FormUrlEncoded
    @POST("health/weightrecord")
    Observable<Result<List<WeightRecordEntity>>> queryWeightRecordList(@Field("uid") String uid, @Field("page") int page, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取步数计步器信息
     */
    @FormUrlEncoded
    @POST("health/steps")
    Observable<Result<StepTodayRecordEntity>> queryStepRecordToday(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取历史步数记录
     */
    @FormUrlEncoded
    @POST("health/historysteps")
    Observable<Result<List<StepRecordEntity>>> queryStepRecordList(@Field("uid") String uid, @Field("page") int page, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 上传步数到服务器
     */
    @FormUrlEncoded
    @POST("health/uploadsteps")
    Observable<Result<String>> uploadsteps(@Field("uid") String uid, @Field("steps") String steps, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取历史计步图表
     */
    @FormUrlEncoded
    @POST("health/historystepstabledata")
    Observable<Result<List<StepChartEntity>>> queryStepChartList(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 计步设置中可获取到的所有目标
     */
    @FormUrlEncoded
    @POST("health/selecttargetstep")
    Observable<Result<List<String>>> querySelectStepTarget(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 设置计步目标
     */
    @FormUrlEncoded
    @POST("health/settargetstep")
    Observable<Result> setStepTarget(@Field("uid") String uid, @Field("steps") String steps, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取历史路线
     */
    @FormUrlEncoded
    @POST("health/historyroute")
    Observable<Result<List<RouteEntity>>> queryRouteHistory(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取历史路线详情
     */
    @FormUrlEncoded
    @POST("health/historyroutedetail")
    Observable<Result<PathMainEntity>> queryRouteHistoryDetailsWithId(@Field("uid") String uid, @Field("joinid") String joinId, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 查询当前可以选择哪些路线
     */
    @FormUrlEncoded
    @POST("health/routelist")
    Observable<Result<List<RouteEntity>>> querySelectPath(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 退出路线
     */
    @FormUrlEncoded
    @POST("health/quitroute")
    Observable<Result> quitPath(@Field("uid") String uid, @Field("routeid") String cid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 加入路线
     */
    @FormUrlEncoded
    @POST("health/joinroute")
    Observable<Result> joinPath(@Field("uid") String uid, @Field("routeid") String cid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 查询路线的主要信息
     */
    @FormUrlEncoded
    @POST("health/route")
    Observable<Result<PathMainEntity.RouteBean>> queryPathMain(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 按时间段获取轨迹位置
     */
    @FormUrlEncoded
    @POST("health/getlocation")
    Observable<Result<List<PathMainEntity.TrackBean>>> getlocation(@Field("uid") String uid, @Field("stime") String stime, @Field("etime") String etime, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 文字格式的问诊内容提交
     */
    @FormUrlEncoded
    @POST("consult/submitconsult")
    Observable<Result<String>> submitTextConsulationContent(@Field("intro") String consulationText, @Field("intro_img") String imgs, @Field("type") int isMulti, @Field("doctor_id") String doctorId, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 图片格式的问诊内容提交
     */
    @Multipart
    @POST("consult/consultimg")
    Observable<Result<ConsulationImageUrlsEntity>> submitImageConsulationContent(@Part("is_multi") RequestBody isMulti, @PartMap Map<String, RequestBody> consulationImgs, @Part("uid") RequestBody uid, @Part("timestamp") RequestBody timestamp, @Part("apikey") RequestBody apikey, @Part("sign") RequestBody sign);

    /**
     * 设置目标体重数据
     */
    @FormUrlEncoded
    @POST("health/settargetweigh")
    Observable<Result> setTargetWeight(@Field("uid") String uid, @Field("weight") String weight, @Field("targettime") String targettime, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 从记录中删除食物
     */
    @FormUrlEncoded
    @POST("health/delselectedfood")
    Observable<Result> delFoodFromRecord(@Field("uid") String uid, @Field("type") String type, @Field("foodindex") String foodindex, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 删除自己制定的食物
     */
    @FormUrlEncoded
    @POST("health/delfood")
    Observable<Result> delFoodFromDiy(@Field("uid") String uid, @Field("foodids") String foodindex, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 删除自己制定的运动
     */
    @FormUrlEncoded
    @POST("health/delsports")
    Observable<Result> delSportsFromDiy(@Field("uid") String uid, @Field("sportsids") String foodindex, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 删除饮食照片
     */
    @FormUrlEncoded
    @POST("health/delfoodimg")
    Observable<Result> delFoodimg(@Field("uid") String uid, @Field("type") String type, @Field("imgindex") String imgindex, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 把食物添加到记录
     */
    @FormUrlEncoded
    @POST("health/addfoodrecord")
    Observable<Result> addFoodToRecord(@Field("uid") String uid, @Field("type") String type, @Field("foodid") String foodid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 运动添加到记录
     */
    @FormUrlEncoded
    @POST("health/addsportsrecord")
    Observable<Result> addSportsToRecord(@Field("uid") String uid, @Field("sportsid") String sportsid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 把食物添加到DIY制作
     */
    @FormUrlEncoded
    @POST("health/adddiyfood")
    Observable<Result<FoodDiyEntity>> addFoodToDiy(@Field("uid") String uid, @Field("name") String name, @Field("num") String num,
                                             @Field("unit") String unit, @Field("calorie") String calorie, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 添加运动
     */
    @FormUrlEncoded
    @POST("health/adddiysports")
    Observable<Result<SportsDayRecordEntity>> addSportsToDiy(@Field("uid") String uid, @Field("name") String name, @Field("minute") String minute,
                                                       @Field("calorie") String calorie, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 获取饮食记录中分页的信息
     */
    @FormUrlEncoded
    @POST("health/foodrecord")
    Observable<Result<List<DietRecordEntity>>> queryDietRecordList(@Field("uid") String uid,
                                                             @Field("page") int page,
                                                             @Field("timestamp") String timestamp,
                                                             @Field("apikey") String apikey,
                                                             @Field("sign") String sign);

    /**
     * 获取饮食摄入量记录数据
     */
    @FormUrlEncoded
    @POST("health/food")
    Observable<Result<com.google.gson.JsonObject>> queryDietHomeRecord(@Field("uid") String uid,
                                        @Field("timestamp") String timestamp,
                                        @Field("apikey") String apikey,
                                        @Field("sign") String sign);

    /**
     * 获取食物列表
     */
    @FormUrlEncoded
    @POST("health/foodlist")
    Observable<Result<List<FoodDiyEntity>>> queryFoodDiyList(@Field("uid") String uid,
                                                       @Field("page") int page,
                                                       @Field("timestamp") String timestamp,
                                                       @Field("apikey") String apikey,
                                                       @Field("sign") String sign);

    /**
     * 获取运动列表
     */
    @FormUrlEncoded
    @POST("health/sportslist")
    Observable<Result<List<SportsDayRecordEntity>>> querySportsDiyList(@Field("uid") String uid,
                                                                 @Field("page") int page,
                                                                 @Field("timestamp") String timestamp,
                                                                 @Field("apikey") String apikey,
                                                                 @Field("sign") String sign);

    /**
     * 获取运动记录数据
     */
    @FormUrlEncoded
    @POST("health/sports")
    Observable<Result<SportsHomeEntity>> querySportsMain(@Field("uid") String uid,
                                                   @Field("timestamp") String timestamp,
                                                   @Field("apikey") String apikey,
                                                   @Field("sign") String sign);

    /**
     * 获取饮食一天摄入量
     */
    @FormUrlEncoded
    @POST("health/dayfoodrecord")
    Observable<Result<com.google.gson.JsonObject>> queryDietRecordWithDay(@Field("uid") String uid,
                                             @Field("ymd") String ymd,
                                             @Field("timestamp") String timestamp,
                                             @Field("apikey") String apikey,
                                             @Field("sign") String sign);

    /**
     * 获取运动一天的消耗量
     */
    @FormUrlEncoded
    @POST("health/daysportsrecord")
    Observable<Result<List<SportsDayRecordEntity>>> querySportsRecordWithDay(@Field("uid") String uid,
                                                                       @Field("ymd") String ymd,
                                                                       @Field("timestamp") String timestamp,
                                                                       @Field("apikey") String apikey,
                                                                       @Field("sign") String sign);

    /**
     * 获取运动记录中分页的信息
     */
    @FormUrlEncoded
    @POST("health/sportsrecord")
    Observable<Result<List<SportsRecordEntity>>> querySportsRecordList(@Field("uid") String uid,
                                                                 @Field("page") int page,
                                                                 @Field("timestamp") String timestamp,
                                                                 @Field("apikey") String apikey,
                                                                 @Field("sign") String sign);

    /**
     * 上传饮食记录的图片
     */
    @Multipart
    @POST("health/foodimg")
    Observable<Result> submitDietFoodImage(@Part("type") RequestBody type,
                                     @PartMap Map<String, RequestBody> consulationImgs,
                                     @Part("uid") RequestBody uid, @Part("timestamp") RequestBody timestamp,
                                     @Part("apikey") RequestBody apikey, @Part("sign") RequestBody sign);


    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("member/loginout")
    Observable<Result<String>> logout(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 上传推送的clientId到服务器
     */
    @FormUrlEncoded
    @POST("pub/savegtclientid")
    Observable<Result<String>> uploadGetuiClientId(@Field("clientid") String clientId, @Field("type") int type, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取问诊的套餐费用详情
     */
    @FormUrlEncoded
    @POST("consult/waitpayconsult")
    Observable<Result<ConsulationOrderEntity>> getConsulationOrder(@Field("consult_id") String consulationId, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 创建问诊支付订单
     */
    @FormUrlEncoded
    @POST("consult/createconsultpay")
    Observable<Result<com.google.gson.JsonObject>> getConsulationOrder(@Field("order_no") String orderNo, @Field("channel") String channel, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 开通vip接口
     */
    @FormUrlEncoded
    @POST("consult/createhealthpay")
    Observable<Result<com.google.gson.JsonObject>> createHealthPlanOrder(@Field("doctor_id") String doctorId, @Field("health_plan_type") int healthPlanType, @Field("access_frequency") int accessFrequency, @Field("service_time") int serviceTime, @Field("channel") String channel, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取会员消费记录
     */
    @FormUrlEncoded
    @POST("member/consumerecord")
    Observable<Result<List<ConsumeRecordEntity>>> getConsumeRecords(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取会员历史问诊记录
     */
    @FormUrlEncoded
    @POST("member/consultrecord")
    Observable<Result<List<HistoryRecordEntity>>> getHistoryConsulationRecords(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 取消一次文字问诊
     */
    @FormUrlEncoded
    @POST("consult/cancelconsult")
    Observable<Result<String>> cancelConsulation(@Field("consult_id") String consulationId, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取应用现在的文字问诊状态
     */
    @FormUrlEncoded
    @POST("consult/index")
    Observable<Result<ConsulationStatusEntity>> getCurrentConsulationStatus(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取应用现在的文字问诊状态
     */
    @FormUrlEncoded
    @POST("consult/index")
    Observable<Result<ConsulationStatusEntity>> getCurrentConsulationStatus(@Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 绑定设备
     */
    @FormUrlEncoded
    @POST("health/binddevice")
    Observable<Result<DeviceEntity>> bindDevice(@Field("type") int type, @Field("serialno") String serailno, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 解绑设备
     */
    @FormUrlEncoded
    @POST("health/unbinddevice")
    Observable<Result<com.google.gson.JsonObject>> unbindDevice(@Field("serialno") String serailno, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 下载胎心音频
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFetalHeartVoice(@Url String url);

    /**
     * 查询绑定的设备数目
     */
    @FormUrlEncoded
    @POST("health/mydevice")
    Observable<Result<List<DeviceEntity>>> getMyAllBindDevices(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 修改个人信息
     * 以表单字段方式进行上传
     */
    @FormUrlEncoded
    @POST("member/modifymember")
    Observable<Result> modifyUserInfos(@Field("uid") String uid, @FieldMap HashMap<String, String> userInfos, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 修改头像
     * 以multipart方式上传图片
     */
    @Multipart
    @POST("member/modifymember")
    Observable<Result<ChangeAvatarResult>> changeAvatar(@Part("uid") RequestBody uid, @Part MultipartBody.Part userImg, @Part("timestamp") RequestBody timestamp, @Part("apikey") RequestBody apikey, @Part("sign") RequestBody sign);

    /**
     * 上传胎心数据及音频文件
     */
    @Multipart
    @POST("health/savefetalheart")
    Observable<Result<UploadFetalHeartResultEntity>> uploadFetalHeartData(@Part("avgvalue") RequestBody avgvalue, @Part("value") RequestBody value,
                                                                      @Part("duration") RequestBody duration, @Part MultipartBody.Part voice,
                                                                      @Part MultipartBody.Part wave, @Part("uid") RequestBody uid,
                                                                      @Part("timestamp") RequestBody timestamp, @Part("apikey") RequestBody apikey,
                                                                      @Part("sign") RequestBody sign);

    /**
     * 获取胎心历史记录的数据
     */
    @FormUrlEncoded
    @POST("health/fetalheartrecord")
    Observable<Result<List<FetalHeartHistoryRecordEntity>>> getFetalHeartHistoryRecords(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp,
                                                                                    @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取胎心详情的数据
     */
    @FormUrlEncoded
    @POST("health/fetalheartdetail")
    Observable<Result<HeartRateEntity>> getFetalHeartDetail(@Field("fid") String fid, @Field("uid") String uid, @Field("timestamp") String timestamp,
                                                                     @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取血压测量详情
     */
    @FormUrlEncoded
    @POST("health/bloodpressuredetail")
    Observable<Result<BloodPressureDetailEntity>> getBloodPressureValue(@Field("bid") String bid, @Field("uid") String userId, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 提交血压数据进行测量
     */
    @FormUrlEncoded
    @POST("health/savebloodpressure")
    Observable<Result<BloodPressureDetailEntity>> uploadBloodPressureValue(@Field("high_pressure") String highPressure, @Field("low_pressure") String lowPressure, @Field("pulse") String pulse, @Field("is_hand") int isHand,
                                                                     @Field("uid") String userId, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取健康计划详情
     */
    @FormUrlEncoded
    @POST("consult/healthplandetail")
    Observable<Result<HealthPlanDetailEntity>> getHealthPlanDetail(@Field("doctor_id") String doctorId, @Field("health_plan_type") int vipType, @Field("uid") String userId, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 血压测量的分页的历史记录获取
     */
    @FormUrlEncoded
    @POST("health/bloodpressurerecord")
    Observable<Result<List<BloodPressureHistoryRecordsEntity>>> getBloodPressHistoryRecords(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp,
                                                                                      @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 血压历史测量记录的表图数据获取
     */
    @FormUrlEncoded
    @POST("health/bloodpressuretabledata")
    Observable<Result<List<BloodPressureChartEntity>>> getBloodPressureChartHistoryRecords(@Field("uid") String uid, @Field("timestamp") String timestamp,
                                                                          @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取血糖测量详情
     */
    @FormUrlEncoded
    @POST("health/bloodsugardetail")
    Observable<Result<BloodSuagrDetailEntity>> getBloodSuagrDetailData(@Field("sid") String sid, @Field("uid") String userId, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 提交血糖数据进行测量
     */
    @FormUrlEncoded
    @POST("health/savebloodsugar")
    Observable<Result<BloodSuagrDetailEntity>> uploadBloodSugarValue(@Field("type") int type, @Field("val") String val, @Field("is_hand") int isHand, @Field("uid") String userId, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 血糖测量的分页的历史记录获取
     */
    @FormUrlEncoded
    @POST("health/bloodsugarrecord")
    Observable<Result<List<BloodSugarHistoryRecordsEntity>>> getBloodSugarHistoryRecords(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp,
                                                                                      @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 血糖历史测量记录的表图数据获取
     */
    @FormUrlEncoded
    @POST("health/bloodsugartabledata")
    Observable<Result<BloodSugarChartHistoryRecordEntity>> getBloodSugarChartHistoryRecords(@Field("uid") String uid, @Field("timestamp") String timestamp,
                                                                                         @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 位置的上传
     */
    @FormUrlEncoded
    @POST("member/uploadlocation")
    Observable<Result<String>> uploadlocation(@Field("uid")String uid, @Field("longitude")double longitude,
                                        @Field("latitude")double latitude, @Field("timestamp")String timestamp,
                                        @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 根据用户当前坐标查询周围医院的坐标
     */
    @FormUrlEncoded
    @POST("consult/maphospital")
    Observable<Result<List<HospitalAddressEntity>>> getNearbyHospitals(@Field("mylong") double myLong,
                                        @Field("mylati") double myLati,
                                        @Field("maxlong") double maxLong,
                                        @Field("maxlati") double maxLati,
                                        @Field("uid") String uid,
                                        @Field("timestamp") String timestamp,
                                        @Field("apikey") String apikey,
                                        @Field("sign") String sign);

    /**
     * 获取用户的签名
     */
    @FormUrlEncoded
    @POST("member/getusersign")
    Observable<Result<UserSignEntity.DataModel>> getUserSign(@Field("uid") String uid,
                                                                    @Field("timestamp") String timestamp,
                                                                    @Field("apikey") String apikey,
                                                                    @Field("sign") String sign);

    /**
     * 文字和语音问诊的医院详情
     */
    @FormUrlEncoded
    @POST("consult/hospitaldetail")
    Observable<Result<HospitalDetailEntity>> getHospitalDetail(@Field("hospital_id") int hospitalId,
                                                                    @Field("uid") String uid,
                                                                    @Field("timestamp") String timestamp,
                                                                    @Field("apikey") String apikey,
                                                                    @Field("sign") String sign);

    /**
     * 根据名称搜索医院
     */
    @FormUrlEncoded
    @POST("consult/searchhospital")
    Observable<Result<List<HospitalAddressEntity>>> queryHospitalsByName(@Field("page") int page,
                                                                   @Field("hospital") String hosName,
                                                                   @Field("timestamp") String stimestamp,
                                                                   @Field("apikey") String apiKey,
                                                                    @Field("sign") String sign);

    /**
     * 用户的语音文字问诊医生的详情
     */
    @FormUrlEncoded
    @POST("consult/doctorhome")
    Observable<Result<DoctorDetailEntity>> getDoctorDetail(@Field("doctor_id") String doctorId,
                                           @Field("uid") String userId,
                                           @Field("timestamp") String timestamp,
                                           @Field("apikey") String apiKey,
                                           @Field("sign") String sign);

    /**
     * 获取自定义的健康记录
     */
    @FormUrlEncoded
    @POST("health/healthrecord")
    Observable<Result<List<CustomHealthRecordEntity>>> getCustomHealthRecords(@Field("uid") String userId,
                                                     @Field("timestamp") String timestamp,
                                                     @Field("apikey") String apiKey,
                                                     @Field("sign") String sign);

    /**
     * 所有的健康项目查询
     */
    @FormUrlEncoded
    @POST("health/other_module")
    Observable<Result<List<CustomHelathRecordModuleEntity>>> getCustomHelathRecordModules(@Field("uid") String userId,
                                                                                    @Field("timestamp") String timestamp,
                                                                                    @Field("apikey") String apiKey,
                                                                                    @Field("sign") String sign);

    /**
     * 操作某条减肥项目
     */
    @FormUrlEncoded
    @POST("health/operatefatitem")
    Observable<Result> operateCustomHealthRecord(@Field("fatid") int fatId,
                                           @Field("uid") String userId,
                                           @Field("timestamp") String timestamp,
                                           @Field("apikey") String apiKey,
                                           @Field("sign") String sign);

    /**
     * 删除自定义的健康项目数据记录
     */
    @FormUrlEncoded
    @POST("health/deletehealthmodule")
    Observable<Result> removeCustomHealthRecord(@Field("module_id") int recordId,
                                               @Field("uid") String userId,
                                               @Field("timestamp") String timestamp,
                                               @Field("apikey") String apiKey,
                                               @Field("sign") String sign);

    /**
     * 添加关于减肥的自定义记录数据
     */
    @FormUrlEncoded
    @POST("health/addfatitem")
    Observable<Result> addCustomLostWeightItem(@Field("uid") String uid,
                                         @Field("title") String title,
                                         @Field("unit") String unit,
                                         @Field("timestamp") String timestamp,
                                         @Field("apikey") String apikey,
                                         @Field("sign") String sign);

    /**
     * 添加自定义的健康项目
     */
    @FormUrlEncoded
    @POST("health/addhealthmodule")
    Observable<Result> addCustomHealthRecord(@Field("module_id") int recordId,
                                       @Field("uid") String uid,
                                       @Field("timestamp") String timestamp,
                                       @Field("apikey") String apikey,
                                       @Field("sign") String sign);

    /**
     * 查询所有的主页面数据
     */
    @FormUrlEncoded
    @POST("health/main_module")
    Observable<Result<List<HealthMeasureModuleEntity>>> getHealthMeasureModules(@Field("uid") String uid,
                                       @Field("timestamp") String timestamp,
                                       @Field("apikey") String apikey,
                                       @Field("sign") String sign);

    /**
     * 这里查询的是减肥的历史记录
     */
    @FormUrlEncoded
    @POST("health/fatitem")
    Observable<Result<List<CustomLostWeightRecordEntity>>> getCustomLostWeightRecords(@Field("uid") String uid,
                                              @Field("timestamp") String timestamp,
                                              @Field("apikey") String apikey,
                                              @Field("sign") String sign);

    /**
     * 这里查询的是减肥的可以添加的项目
     */
    @FormUrlEncoded
    @POST("health/fatmodule")
    Observable<Result<List<CustomLostWeightRecordModuleEntity>>> getCustomLostWeightRecordModules(@Field("uid") String uid,
                                                                             @Field("timestamp") String timestamp,
                                                                             @Field("apikey") String apikey,
                                                                             @Field("sign") String sign);

    /**
     * 更新自定义的健康项目记录
     */
    @FormUrlEncoded
    @POST("health/updatehealthdata")
    Observable<Result> updateCustomHealthRecordData(@Field("module_id") int recordId,
                                              @Field("val") String recordData,
                                              @Field("uid") String uid,
                                              @Field("timestamp") String timestamp,
                                              @Field("apikey") String apikey,
                                              @Field("sign") String sign);

    /**
     * 查询某条自定义健康记录的所有记录
     */
    @FormUrlEncoded
    @POST("member/myhealthrecorddetail")
    Observable<Result<List<CustomHealthRecordDetailEntity>>> getCustomHealthRecordDetailData(@Field("module_id") int recordId,
                                                                                       @Field("page") int page,
                                                                              @Field("uid") String uid,
                                                                              @Field("timestamp") String timestamp,
                                                                              @Field("apikey") String apikey,
                                                                              @Field("sign") String sign);

    /**
     * 查询我的健康记录
     */
    @FormUrlEncoded
    @POST("member/myhealthrecord")
    Observable<Result<List<MyHealthRecordItemEntity>>> getMyCustomHealthRecords(@Field("uid") String uid,
                                                                                       @Field("timestamp") String timestamp,
                                                                                       @Field("apikey") String apikey,
                                                                                       @Field("sign") String sign);

    /**
     * 查询我的健康计划
     */
    @FormUrlEncoded
    @POST("member/myhealthplan")
    Observable<Result<List<HealthPlanEntity>>> getMyHealthPlans(@Field("uid") String uid,
                                          @Field("timestamp") String timestamp,
                                          @Field("apikey") String apikey,
                                          @Field("sign") String sign);

    /**
     * 查询问诊详情
     */
    @FormUrlEncoded
    @POST("consult/consultdetail")
    Observable<Result<ConsulationDetailEntity>> getConsulationDetail(@Field("consult_id") String consulationId,
                                                               @Field("uid") String uid,
                                          @Field("timestamp") String timestamp,
                                          @Field("apikey") String apikey,
                                          @Field("sign") String sign);

    /**
     * 查询随访历史记录
     */
    @FormUrlEncoded
    @POST("member/followuprecord")
    Observable<Result<List<HistoryRecordEntity>>> getHistoryFollowUpRecords(@Field("page") int page,
                                                               @Field("uid") String uid,
                                                               @Field("timestamp") String timestamp,
                                                               @Field("apikey") String apikey,
                                                               @Field("sign") String sign);

    /**
     * 查询随访服务的详情
     */
    @FormUrlEncoded
    @POST("member/followupdetail")
    Observable<Result<FollowUpDetailEntity>> getFollowUpDetail(@Field("followup_id") String followupId,
                                                               @Field("uid") String uid,
                                                               @Field("timestamp") String timestamp,
                                                               @Field("apikey") String apikey,
                                                               @Field("sign") String sign);

}
