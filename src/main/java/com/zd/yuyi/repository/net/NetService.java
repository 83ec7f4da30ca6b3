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

import e.a.g_2;

import g.c0;
import g.e0;
import g.x;

import j.r.b_2;
import j.r.c_2;
import j.r.d_2;
import j.r.e_2;
import j.r.j_2;
import j.r.m;
import j.r.o;
import j.r.p;
import j.r.u;
import j.r.v;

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
    @d_2
    @m("register/sendcode")
    g_2<Result> sendCode(@b_2("type") int type, @b_2("mobile") String mobile,
                          @b_2("timestamp") String timestamp, @b_2("sign") String sign,
                          @b_2("apikey") String apikey);

    /**
     * 注册接口
     */
    @d_2
    @m("register/doregister")
    g_2<Result<User>> register(@b_2("mobile") String mobile, @b_2("invitation_code") String invitationCode,
                                @b_2("password") String password, @b_2("timestamp") String timestamp,
                                @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 注册接口（带推荐人）
     */
    @d_2
    @m("register/doregister")
    g_2<Result<User>> register(@b_2("mobile") String mobile, @b_2("invitation_code") String invitationCode,
                                @b_2("password") String password, @b_2("recommender") String recommender,
                                @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 登录接口
     */
    @d_2
    @m("register/dologin")
    g_2<Result<User>> login(@b_2("mobile") String mobile, @b_2("password") String pwd,
                             @b_2("timestamp") String timestamp, @b_2("apikey") String apikey,
                             @b_2("sign") String sign);

    /**
     * 忘记密码
     */
    @d_2
    @m("register/forgetpassword")
    g_2<Result> forgetPwd(@b_2("mobile") String mobile, @b_2("password") String pwd,
                           @b_2("code") String code, @b_2("timestamp") String timestamp,
                           @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 校验验证码
     */
    @d_2
    @m("register/verifycode")
    g_2<Result> verifyCode(@b_2("mobile") String mobile, @b_2("code") String code,
                            @b_2("invitation_code") String invitationCode, @b_2("timestamp") String timestamp,
                            @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * vip会员激活
     */
    @d_2
    @m("member/activate")
    g_2<Result<HealthPlanEntity>> activateMyHealthPlan(@b_2("activatecode") String code,
                                                        @b_2("uid") String uid,
                                                        @b_2("timestamp") String timestamp,
                                                        @b_2("apikey") String apikey,
                                                        @b_2("sign") String sign);

    /**
     * 获取会员已签约的医生列表
     */
    @d_2
    @m("member/mydoctor")
    g_2<Result<List<DoctorSummaryEntity>>> getSignedDoctors(@b_2("uid") String uid,
                                                             @b_2("timestamp") String timestamp,
                                                             @b_2("apikey") String apikey,
                                                             @b_2("sign") String sign);

    /**
     * 签约
     */
    @d_2
    @m("member/signdoctor")
    g_2<Result<String>> signDoctor(@b_2("doctor_id") String doctorId, @b_2("uid") String uid,
                                    @b_2("timestamp") String timestamp, @b_2("apikey") String apikey,
                                    @b_2("sign") String sign);

    /**
     * 解约
     */
    @d_2
    @m("member/removedoctor")
    g_2<Result<String>> unsignDoctor(@b_2("doctor_id") String doctorId, @b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 申请挂号
     */
    @d_2
    @m("member/hanging")
    g_2<Result<String>> hanging(@b_2("uid") String uid, @b_2("doctor_id") String doctorId,
                                 @b_2("timestamp") String timestamp, @b_2("apikey") String apikey,
                                 @b_2("sign") String sign);

    /**
     * 上传检验报告 (单图一张文本)
     */
    @d_2
    @m("member/uploadreport")
    g_2<Result<String>> submitMedicalReport(@b_2("hospital") String hospital, @b_2("reportimg") String reportImg, @b_2("examintime") String examinTime, @b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 上传检验报告 (多图)
     */
    @j_2
    @m("member/reportimg")
    g_2<Result<ConsulationImageUrlsEntity>> submitImageMedicalReport(@o("is_multi") c0 isMulti, @p Map<String, c0> imgs,
                                                                      @o("uid") c0 uid, @o("timestamp") c0 timestamp,
                                                                      @o("apikey") c0 apikey, @o("sign") c0 sign);

    /**
     * 获取用户的医疗检验报告列表
     */
    @d_2
    @m("member/examinrecord")
    g_2<Result<List<MedicalReportEntity>>> queryMedicalReportList(@b_2("uid") String uid, @b_2("page") int page, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取体重主页数据
     */
    @d_2
    @m("health/weight")
    g_2<Result<WeightEntity>> queryWeightMain(@b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 上传新体重或初始体重数据
     */
    @d_2
    @m("health/setneworinitialweight")
    g_2<Result> addWeightWithType(@b_2("uid") String userId, @b_2("weight") String weight, @b_2("type") String type, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取所有体重测量记录
     */
    @d_2
    @m("health/weightrecord")
    g_2<Result<List<WeightRecordEntity>>> queryWeightRecordList(@b_2("uid") String uid, @b_2("page") int page, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取步数计步器信息
     */
    @d_2
    @m("health/steps")
    g_2<Result<StepTodayRecordEntity>> queryStepRecordToday(@b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取历史步数记录
     */
    @d_2
    @m("health/historysteps")
    g_2<Result<List<StepRecordEntity>>> queryStepRecordList(@b_2("uid") String uid, @b_2("page") int page, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 上传步数到服务器
     */
    @d_2
    @m("health/uploadsteps")
    g_2<Result<String>> uploadsteps(@b_2("uid") String uid, @b_2("steps") String steps, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取历史计步图表
     */
    @d_2
    @m("health/historystepstabledata")
    g_2<Result<List<StepChartEntity>>> queryStepChartList(@b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 计步设置中可获取到的所有目标
     */
    @d_2
    @m("health/selecttargetstep")
    g_2<Result<List<String>>> querySelectStepTarget(@b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 设置计步目标
     */
    @d_2
    @m("health/settargetstep")
    g_2<Result> setStepTarget(@b_2("uid") String uid, @b_2("steps") String steps, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取历史路线
     */
    @d_2
    @m("health/historyroute")
    g_2<Result<List<RouteEntity>>> queryRouteHistory(@b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取历史路线详情
     */
    @d_2
    @m("health/historyroutedetail")
    g_2<Result<PathMainEntity>> queryRouteHistoryDetailsWithId(@b_2("uid") String uid, @b_2("joinid") String joinId, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 查询当前可以选择哪些路线
     */
    @d_2
    @m("health/routelist")
    g_2<Result<List<RouteEntity>>> querySelectPath(@b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 退出路线
     */
    @d_2
    @m("health/quitroute")
    g_2<Result> quitPath(@b_2("uid") String uid, @b_2("routeid") String cid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 加入路线
     */
    @d_2
    @m("health/joinroute")
    g_2<Result> joinPath(@b_2("uid") String uid, @b_2("routeid") String cid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 查询路线的主要信息
     */
    @d_2
    @m("health/route")
    g_2<Result<PathMainEntity.RouteBean>> queryPathMain(@b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 按时间段获取轨迹位置
     */
    @d_2
    @m("health/getlocation")
    g_2<Result<List<PathMainEntity.TrackBean>>> getlocation(@b_2("uid") String uid, @b_2("stime") String stime, @b_2("etime") String etime, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);


    /**
     * 文字格式的问诊内容提交
     */
    @d_2
    @m("consult/submitconsult")
    g_2<Result<String>> submitTextConsulationContent(@b_2("intro") String consulationText, @b_2("intro_img") String imgs, @b_2("type") int isMulti, @b_2("doctor_id") String doctorId, @b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 图片格式的问诊内容提交
     */
    @j_2
    @m("consult/consultimg")
    g_2<Result<ConsulationImageUrlsEntity>> submitImageConsulationContent(@o("is_multi") c0 isMulti, @p Map<String, c0> consulationImgs, @o("uid") c0 uid, @o("timestamp") c0 timestamp, @o("apikey") c0 apikey, @o("sign") c0 sign);

    /**
     * 设置目标体重数据
     */
    @d_2
    @m("health/settargetweigh")
    g_2<Result> setTargetWeight(@b_2("uid") String uid, @b_2("weight") String weight, @b_2("targettime") String targettime, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 从记录中删除食物
     */
    @d_2
    @m("health/delselectedfood")
    g_2<Result> delFoodFromRecord(@b_2("uid") String uid, @b_2("type") String type, @b_2("foodindex") String foodindex, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 删除自己制定的食物
     */
    @d_2
    @m("health/delfood")
    g_2<Result> delFoodFromDiy(@b_2("uid") String uid, @b_2("foodids") String foodindex, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 删除自己制定的运动
     */
    @d_2
    @m("health/delsports")
    g_2<Result> delSportsFromDiy(@b_2("uid") String uid, @b_2("sportsids") String foodindex, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 删除饮食照片
     */
    @d_2
    @m("health/delfoodimg")
    g_2<Result> delFoodimg(@b_2("uid") String uid, @b_2("type") String type, @b_2("imgindex") String imgindex, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 把食物添加到记录
     */
    @d_2
    @m("health/addfoodrecord")
    g_2<Result> addFoodToRecord(@b_2("uid") String uid, @b_2("type") String type, @b_2("foodid") String foodid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 运动添加到记录
     */
    @d_2
    @m("health/addsportsrecord")
    g_2<Result> addSportsToRecord(@b_2("uid") String uid, @b_2("sportsid") String sportsid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 把食物添加到DIY制作
     */
    @d_2
    @m("health/adddiyfood")
    g_2<Result<FoodDiyEntity>> addFoodToDiy(@b_2("uid") String uid, @b_2("name") String name, @b_2("num") String num,
                                             @b_2("unit") String unit, @b_2("calorie") String calorie, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 添加运动
     */
    @d_2
    @m("health/adddiysports")
    g_2<Result<SportsDayRecordEntity>> addSportsToDiy(@b_2("uid") String uid, @b_2("name") String name, @b_2("minute") String minute,
                                                       @b_2("calorie") String calorie, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);


    /**
     * 获取饮食记录中分页的信息
     */
    @d_2
    @m("health/foodrecord")
    g_2<Result<List<DietRecordEntity>>> queryDietRecordList(@b_2("uid") String uid,
                                                             @b_2("page") int page,
                                                             @b_2("timestamp") String timestamp,
                                                             @b_2("apikey") String apikey,
                                                             @b_2("sign") String sign);

    /**
     * 获取饮食摄入量记录数据
     */
    @d_2
    @m("health/food")
    g_2<Result<b.h.a.o>> queryDietHomeRecord(@b_2("uid") String uid,
                                        @b_2("timestamp") String timestamp,
                                        @b_2("apikey") String apikey,
                                        @b_2("sign") String sign);

    /**
     * 获取食物列表
     */
    @d_2
    @m("health/foodlist")
    g_2<Result<List<FoodDiyEntity>>> queryFoodDiyList(@b_2("uid") String uid,
                                                       @b_2("page") int page,
                                                       @b_2("timestamp") String timestamp,
                                                       @b_2("apikey") String apikey,
                                                       @b_2("sign") String sign);

    /**
     * 获取运动列表
     */
    @d_2
    @m("health/sportslist")
    g_2<Result<List<SportsDayRecordEntity>>> querySportsDiyList(@b_2("uid") String uid,
                                                                 @b_2("page") int page,
                                                                 @b_2("timestamp") String timestamp,
                                                                 @b_2("apikey") String apikey,
                                                                 @b_2("sign") String sign);

    /**
     * 获取运动记录数据
     */
    @d_2
    @m("health/sports")
    g_2<Result<SportsHomeEntity>> querySportsMain(@b_2("uid") String uid,
                                                   @b_2("timestamp") String timestamp,
                                                   @b_2("apikey") String apikey,
                                                   @b_2("sign") String sign);

    /**
     * 获取饮食一天摄入量
     */
    @d_2
    @m("health/dayfoodrecord")
    g_2<Result<b.h.a.o>> queryDietRecordWithDay(@b_2("uid") String uid,
                                             @b_2("ymd") String ymd,
                                             @b_2("timestamp") String timestamp,
                                             @b_2("apikey") String apikey,
                                             @b_2("sign") String sign);

    /**
     * 获取运动一天的消耗量
     */
    @d_2
    @m("health/daysportsrecord")
    g_2<Result<List<SportsDayRecordEntity>>> querySportsRecordWithDay(@b_2("uid") String uid,
                                                                       @b_2("ymd") String ymd,
                                                                       @b_2("timestamp") String timestamp,
                                                                       @b_2("apikey") String apikey,
                                                                       @b_2("sign") String sign);

    /**
     * 获取运动记录中分页的信息
     */
    @d_2
    @m("health/sportsrecord")
    g_2<Result<List<SportsRecordEntity>>> querySportsRecordList(@b_2("uid") String uid,
                                                                 @b_2("page") int page,
                                                                 @b_2("timestamp") String timestamp,
                                                                 @b_2("apikey") String apikey,
                                                                 @b_2("sign") String sign);

    /**
     * 上传饮食记录的图片
     */
    @j_2
    @m("health/foodimg")
    g_2<Result> submitDietFoodImage(@o("type") c0 type,
                                     @p Map<String, c0> consulationImgs,
                                     @o("uid") c0 uid, @o("timestamp") c0 timestamp,
                                     @o("apikey") c0 apikey, @o("sign") c0 sign);


    /**
     * 退出登录
     */
    @d_2
    @m("member/loginout")
    g_2<Result<String>> logout(@b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 上传推送的clientId到服务器
     */
    @d_2
    @m("pub/savegtclientid")
    g_2<Result<String>> uploadGetuiClientId(@b_2("clientid") String clientId, @b_2("type") int type, @b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取问诊的套餐费用详情
     */
    @d_2
    @m("consult/waitpayconsult")
    g_2<Result<ConsulationOrderEntity>> getConsulationOrder(@b_2("consult_id") String consulationId, @b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 创建问诊支付订单
     */
    @d_2
    @m("consult/createconsultpay")
    g_2<Result<b.h.a.o>> getConsulationOrder(@b_2("order_no") String orderNo, @b_2("channel") String channel, @b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 开通vip接口
     */
    @d_2
    @m("consult/createhealthpay")
    g_2<Result<b.h.a.o>> createHealthPlanOrder(@b_2("doctor_id") String doctorId, @b_2("health_plan_type") int healthPlanType, @b_2("access_frequency") int accessFrequency, @b_2("service_time") int serviceTime, @b_2("channel") String channel, @b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取会员消费记录
     */
    @d_2
    @m("member/consumerecord")
    g_2<Result<List<ConsumeRecordEntity>>> getConsumeRecords(@b_2("page") int page, @b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取会员历史问诊记录
     */
    @d_2
    @m("member/consultrecord")
    g_2<Result<List<HistoryRecordEntity>>> getHistoryConsulationRecords(@b_2("page") int page, @b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 取消一次文字问诊
     */
    @d_2
    @m("consult/cancelconsult")
    g_2<Result<String>> cancelConsulation(@b_2("consult_id") String consulationId, @b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取应用现在的文字问诊状态
     */
    @d_2
    @m("consult/index")
    g_2<Result<ConsulationStatusEntity>> getCurrentConsulationStatus(@b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取应用现在的文字问诊状态
     */
    @d_2
    @m("consult/index")
    g_2<Result<ConsulationStatusEntity>> getCurrentConsulationStatus(@b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 绑定设备
     */
    @d_2
    @m("health/binddevice")
    g_2<Result<DeviceEntity>> bindDevice(@b_2("type") int type, @b_2("serialno") String serailno, @b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 解绑设备
     */
    @d_2
    @m("health/unbinddevice")
    g_2<Result<b.h.a.o>> unbindDevice(@b_2("serialno") String serailno, @b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 下载胎心音频
     */
    @e_2
    @u
    g_2<e0> downloadFetalHeartVoice(@v String url);

    /**
     * 查询绑定的设备数目
     */
    @d_2
    @m("health/mydevice")
    g_2<Result<List<DeviceEntity>>> getMyAllBindDevices(@b_2("uid") String uid, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 修改个人信息
     * 以表单字段方式进行上传
     */
    @d_2
    @m("member/modifymember")
    g_2<Result> modifyUserInfos(@b_2("uid") String uid, @c_2 HashMap<String, String> userInfos, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 修改头像
     * 以multipart方式上传图片
     */
    @j_2
    @m("member/modifymember")
    g_2<Result<ChangeAvatarResult>> changeAvatar(@o("uid") c0 uid, @o x.b_2 userImg, @o("timestamp") c0 timestamp, @o("apikey") c0 apikey, @o("sign") c0 sign);

    /**
     * 上传胎心数据及音频文件
     */
    @j_2
    @m("health/savefetalheart")
    g_2<Result<UploadFetalHeartResultEntity>> uploadFetalHeartData(@o("avgvalue") c0 avgvalue, @o("value") c0 value,
                                                                      @o("duration") c0 duration, @o x.b_2 voice,
                                                                      @o x.b_2 wave, @o("uid") c0 uid,
                                                                      @o("timestamp") c0 timestamp, @o("apikey") c0 apikey,
                                                                      @o("sign") c0 sign);

    /**
     * 获取胎心历史记录的数据
     */
    @d_2
    @m("health/fetalheartrecord")
    g_2<Result<List<FetalHeartHistoryRecordEntity>>> getFetalHeartHistoryRecords(@b_2("page") int page, @b_2("uid") String uid, @b_2("timestamp") String timestamp,
                                                                                    @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取胎心详情的数据
     */
    @d_2
    @m("health/fetalheartdetail")
    g_2<Result<HeartRateEntity>> getFetalHeartDetail(@b_2("fid") String fid, @b_2("uid") String uid, @b_2("timestamp") String timestamp,
                                                                     @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取血压测量详情
     */
    @d_2
    @m("health/bloodpressuredetail")
    g_2<Result<BloodPressureDetailEntity>> getBloodPressureValue(@b_2("bid") String bid, @b_2("uid") String userId, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 提交血压数据进行测量
     */
    @d_2
    @m("health/savebloodpressure")
    g_2<Result<BloodPressureDetailEntity>> uploadBloodPressureValue(@b_2("high_pressure") String highPressure, @b_2("low_pressure") String lowPressure, @b_2("pulse") String pulse, @b_2("is_hand") int isHand,
                                                                     @b_2("uid") String userId, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取健康计划详情
     */
    @d_2
    @m("consult/healthplandetail")
    g_2<Result<HealthPlanDetailEntity>> getHealthPlanDetail(@b_2("doctor_id") String doctorId, @b_2("health_plan_type") int vipType, @b_2("uid") String userId, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 血压测量的分页的历史记录获取
     */
    @d_2
    @m("health/bloodpressurerecord")
    g_2<Result<List<BloodPressureHistoryRecordsEntity>>> getBloodPressHistoryRecords(@b_2("page") int page, @b_2("uid") String uid, @b_2("timestamp") String timestamp,
                                                                                      @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 血压历史测量记录的表图数据获取
     */
    @d_2
    @m("health/bloodpressuretabledata")
    g_2<Result<List<BloodPressureChartEntity>>> getBloodPressureChartHistoryRecords(@b_2("uid") String uid, @b_2("timestamp") String timestamp,
                                                                          @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 获取血糖测量详情
     */
    @d_2
    @m("health/bloodsugardetail")
    g_2<Result<BloodSuagrDetailEntity>> getBloodSuagrDetailData(@b_2("sid") String sid, @b_2("uid") String userId, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 提交血糖数据进行测量
     */
    @d_2
    @m("health/savebloodsugar")
    g_2<Result<BloodSuagrDetailEntity>> uploadBloodSugarValue(@b_2("type") int type, @b_2("val") String val, @b_2("is_hand") int isHand, @b_2("uid") String userId, @b_2("timestamp") String timestamp, @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 血糖测量的分页的历史记录获取
     */
    @d_2
    @m("health/bloodsugarrecord")
    g_2<Result<List<BloodSugarHistoryRecordsEntity>>> getBloodSugarHistoryRecords(@b_2("page") int page, @b_2("uid") String uid, @b_2("timestamp") String timestamp,
                                                                                      @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 血糖历史测量记录的表图数据获取
     */
    @d_2
    @m("health/bloodsugartabledata")
    g_2<Result<BloodSugarChartHistoryRecordEntity>> getBloodSugarChartHistoryRecords(@b_2("uid") String uid, @b_2("timestamp") String timestamp,
                                                                                         @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 位置的上传
     */
    @d_2
    @m("member/uploadlocation")
    g_2<Result<String>> uploadlocation(@b_2("uid")String uid, @b_2("longitude")double longitude,
                                        @b_2("latitude")double latitude, @b_2("timestamp")String timestamp,
                                        @b_2("apikey") String apikey, @b_2("sign") String sign);

    /**
     * 根据用户当前坐标查询周围医院的坐标
     */
    @d_2
    @m("consult/maphospital")
    g_2<Result<List<HospitalAddressEntity>>> getNearbyHospitals(@b_2("mylong") double myLong,
                                        @b_2("mylati") double myLati,
                                        @b_2("maxlong") double maxLong,
                                        @b_2("maxlati") double maxLati,
                                        @b_2("uid") String uid,
                                        @b_2("timestamp") String timestamp,
                                        @b_2("apikey") String apikey,
                                        @b_2("sign") String sign);

    /**
     * 获取用户的签名
     */
    @d_2
    @m("member/getusersign")
    g_2<Result<UserSignEntity.DataModel>> getUserSign(@b_2("uid") String uid,
                                                                    @b_2("timestamp") String timestamp,
                                                                    @b_2("apikey") String apikey,
                                                                    @b_2("sign") String sign);

    /**
     * 文字和语音问诊的医院详情
     */
    @d_2
    @m("consult/hospitaldetail")
    g_2<Result<HospitalDetailEntity>> getHospitalDetail(@b_2("hospital_id") int hospitalId,
                                                                    @b_2("uid") String uid,
                                                                    @b_2("timestamp") String timestamp,
                                                                    @b_2("apikey") String apikey,
                                                                    @b_2("sign") String sign);

    /**
     * 根据名称搜索医院
     */
    @d_2
    @m("consult/searchhospital")
    g_2<Result<List<HospitalAddressEntity>>> queryHospitalsByName(@b_2("page") int page,
                                                                   @b_2("hospital") String hosName,
                                                                   @b_2("timestamp") String stimestamp,
                                                                   @b_2("apikey") String apiKey,
                                                                    @b_2("sign") String sign);

    /**
     * 用户的语音文字问诊医生的详情
     */
    @d_2
    @m("consult/doctorhome")
    g_2<Result<DoctorDetailEntity>> getDoctorDetail(@b_2("doctor_id") String doctorId,
                                           @b_2("uid") String userId,
                                           @b_2("timestamp") String timestamp,
                                           @b_2("apikey") String apiKey,
                                           @b_2("sign") String sign);

    /**
     * 获取自定义的健康记录
     */
    @d_2
    @m("health/healthrecord")
    g_2<Result<List<CustomHealthRecordEntity>>> getCustomHealthRecords(@b_2("uid") String userId,
                                                     @b_2("timestamp") String timestamp,
                                                     @b_2("apikey") String apiKey,
                                                     @b_2("sign") String sign);

    /**
     * 所有的健康项目查询
     */
    @d_2
    @m("health/other_module")
    g_2<Result<List<CustomHelathRecordModuleEntity>>> getCustomHelathRecordModules(@b_2("uid") String userId,
                                                                                    @b_2("timestamp") String timestamp,
                                                                                    @b_2("apikey") String apiKey,
                                                                                    @b_2("sign") String sign);

    /**
     * 操作某条减肥项目
     */
    @d_2
    @m("health/operatefatitem")
    g_2<Result> operateCustomHealthRecord(@b_2("fatid") int fatId,
                                           @b_2("uid") String userId,
                                           @b_2("timestamp") String timestamp,
                                           @b_2("apikey") String apiKey,
                                           @b_2("sign") String sign);

    /**
     * 删除自定义的健康项目数据记录
     */
    @d_2
    @m("health/deletehealthmodule")
    g_2<Result> removeCustomHealthRecord(@b_2("module_id") int recordId,
                                               @b_2("uid") String userId,
                                               @b_2("timestamp") String timestamp,
                                               @b_2("apikey") String apiKey,
                                               @b_2("sign") String sign);

    /**
     * 添加关于减肥的自定义记录数据
     */
    @d_2
    @m("health/addfatitem")
    g_2<Result> addCustomLostWeightItem(@b_2("uid") String uid,
                                         @b_2("title") String title,
                                         @b_2("unit") String unit,
                                         @b_2("timestamp") String timestamp,
                                         @b_2("apikey") String apikey,
                                         @b_2("sign") String sign);

    /**
     * 添加自定义的健康项目
     */
    @d_2
    @m("health/addhealthmodule")
    g_2<Result> addCustomHealthRecord(@b_2("module_id") int recordId,
                                       @b_2("uid") String uid,
                                       @b_2("timestamp") String timestamp,
                                       @b_2("apikey") String apikey,
                                       @b_2("sign") String sign);

    /**
     * 查询所有的主页面数据
     */
    @d_2
    @m("health/main_module")
    g_2<Result<List<HealthMeasureModuleEntity>>> getHealthMeasureModules(@b_2("uid") String uid,
                                       @b_2("timestamp") String timestamp,
                                       @b_2("apikey") String apikey,
                                       @b_2("sign") String sign);

    /**
     * 这里查询的是减肥的历史记录
     */
    @d_2
    @m("health/fatitem")
    g_2<Result<List<CustomLostWeightRecordEntity>>> getCustomLostWeightRecords(@b_2("uid") String uid,
                                              @b_2("timestamp") String timestamp,
                                              @b_2("apikey") String apikey,
                                              @b_2("sign") String sign);

    /**
     * 这里查询的是减肥的可以添加的项目
     */
    @d_2
    @m("health/fatmodule")
    g_2<Result<List<CustomLostWeightRecordModuleEntity>>> getCustomLostWeightRecordModules(@b_2("uid") String uid,
                                                                             @b_2("timestamp") String timestamp,
                                                                             @b_2("apikey") String apikey,
                                                                             @b_2("sign") String sign);

    /**
     * 更新自定义的健康项目记录
     */
    @d_2
    @m("health/updatehealthdata")
    g_2<Result> updateCustomHealthRecordData(@b_2("module_id") int recordId,
                                              @b_2("val") String recordData,
                                              @b_2("uid") String uid,
                                              @b_2("timestamp") String timestamp,
                                              @b_2("apikey") String apikey,
                                              @b_2("sign") String sign);

    /**
     * 查询某条自定义健康记录的所有记录
     */
    @d_2
    @m("member/myhealthrecorddetail")
    g_2<Result<List<CustomHealthRecordDetailEntity>>> getCustomHealthRecordDetailData(@b_2("module_id") int recordId,
                                                                                       @b_2("page") int page,
                                                                              @b_2("uid") String uid,
                                                                              @b_2("timestamp") String timestamp,
                                                                              @b_2("apikey") String apikey,
                                                                              @b_2("sign") String sign);

    /**
     * 查询我的健康记录
     */
    @d_2
    @m("member/myhealthrecord")
    g_2<Result<List<MyHealthRecordItemEntity>>> getMyCustomHealthRecords(@b_2("uid") String uid,
                                                                                       @b_2("timestamp") String timestamp,
                                                                                       @b_2("apikey") String apikey,
                                                                                       @b_2("sign") String sign);

    /**
     * 查询我的健康计划
     */
    @d_2
    @m("member/myhealthplan")
    g_2<Result<List<HealthPlanEntity>>> getMyHealthPlans(@b_2("uid") String uid,
                                          @b_2("timestamp") String timestamp,
                                          @b_2("apikey") String apikey,
                                          @b_2("sign") String sign);

    /**
     * 查询问诊详情
     */
    @d_2
    @m("consult/consultdetail")
    g_2<Result<ConsulationDetailEntity>> getConsulationDetail(@b_2("consult_id") String consulationId,
                                                               @b_2("uid") String uid,
                                          @b_2("timestamp") String timestamp,
                                          @b_2("apikey") String apikey,
                                          @b_2("sign") String sign);

    /**
     * 查询随访历史记录
     */
    @d_2
    @m("member/followuprecord")
    g_2<Result<List<HistoryRecordEntity>>> getHistoryFollowUpRecords(@b_2("page") int page,
                                                               @b_2("uid") String uid,
                                                               @b_2("timestamp") String timestamp,
                                                               @b_2("apikey") String apikey,
                                                               @b_2("sign") String sign);

    /**
     * 查询随访服务的详情
     */
    @d_2
    @m("member/followupdetail")
    g_2<Result<FollowUpDetailEntity>> getFollowUpDetail(@b_2("followup_id") String followupId,
                                                               @b_2("uid") String uid,
                                                               @b_2("timestamp") String timestamp,
                                                               @b_2("apikey") String apikey,
                                                               @b_2("sign") String sign);

}
