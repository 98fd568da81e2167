package com.lanlalor.cetp.http;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 所有请求接口
 */

public interface ApiService {

    //获取七牛上传图片token
    @FormUrlEncoded
    @POST("UserLoginServer.do?getQiuniuUploadToken")
    Observable<ResponseBody> getQiuniuUploadToken(@Field("userId") String userId, @Field("token") String token);

    //获取设备类型列表
    @FormUrlEncoded
    @POST("LandConstruService.do?getDeviceTypeList")
    Observable<ResponseBody> getDeviceTypeList(@Field("userId") String userId, @Field("token") String token);

    //获取当前版本（安卓）
    @FormUrlEncoded
    @POST("HomePageServer.do?getNewVersion")
    Observable<ResponseBody> getNewVersion(@Field("appType") String appType);

    //获取启动页图片
    @POST("HomePageServer.do?getStartupPage")
    Observable<ResponseBody> getStartupPage();

    //获取app信息
    @POST("HomePageServer.do?getAppAbout")
    Observable<ResponseBody> getAppAbout();

    //设备租赁申请取租赁部门
    @FormUrlEncoded
    @POST("LandConstruService.do?getRentDepartList")
    Observable<ResponseBody> getRentDepartList(@Field("userId") String userId, @Field("token") String token);

    //设备租赁申请取租赁人员列表
    @FormUrlEncoded
    @POST("LandConstruService.do?getRentUserList")
    Observable<ResponseBody> getRentUserList(@FieldMap HashMap<String, String> map);

    //完善基本信息
    @FormUrlEncoded
    @POST("UserLoginServer.do?completePersonInfo")
    Observable<ResponseBody> completePersonInfo(@FieldMap HashMap<String, String> map);

    //修改登录密码
    @FormUrlEncoded
    @POST("UserLoginServer.do?modifyPwd")
    Observable<ResponseBody> modifyPwd(@FieldMap HashMap<String, String> map);

    //意见反馈
    @FormUrlEncoded
    @POST("FeedbackServer.do?feedback")
    Observable<ResponseBody> feedback(@Field("userId") String userId, @Field("token") String token, @Field("feedbackTxt") String feedbackTxt);

    //添加或编辑品牌设备
    @FormUrlEncoded
    @POST("LandConstruService.do?addEditDevice")
    Observable<ResponseBody> addEditDevice(@FieldMap HashMap<String, String> map);

    //添加或编辑项目
    @FormUrlEncoded
    @POST("LandConstruService.do?addEditProject")
    Observable<ResponseBody> addEditProject(@FieldMap HashMap<String, String> map);

    //重新获取用户信息
    @FormUrlEncoded
    @POST("UserLoginServer.do?getUserInfo")
    Observable<ResponseBody> getUserInfo(@Field("userId") String userId, @Field("token") String token);

    //首页（获取我的任务列表等信息）
    @FormUrlEncoded
    @POST("HomePageServer.do?getHomePageInfo")
    Observable<ResponseBody> getHomePageInfo(@Field("userId") String userId, @Field("token") String token);

    //获取项目列表
    @FormUrlEncoded
    @POST("LandConstruService.do?getProjectList")
    Observable<ResponseBody> getProjectList(@FieldMap HashMap<String, String> map);

    //获取监测项目列表
    @FormUrlEncoded
    @POST("LandConstruService.do?getDataDeviceList")
    Observable<ResponseBody> getDataDeviceList(@FieldMap HashMap<String, String> map);

    //获取施工平面图列表
    @FormUrlEncoded
    @POST("LandConstruService.do?getAreaList")
    Observable<ResponseBody> getAreaList(@FieldMap HashMap<String, String> map);

    //获取项目详情
    @FormUrlEncoded
    @POST("LandConstruService.do?getProjectDetail")
    Observable<ResponseBody> getProjectDetail(@FieldMap HashMap<String, String> map);

    //获取设备租赁列表
    @FormUrlEncoded
    @POST("LandConstruService.do?getDeviceList")
    Observable<ResponseBody> getDeviceList(@FieldMap HashMap<String, String> map);

    //获取监测设备列表
    @FormUrlEncoded
    @POST("SafetySupervisionService.do?getDeviceClockList")
    Observable<ResponseBody> getDeviceClockList(@FieldMap HashMap<String, String> map);

    //获取策略表及安全技术交底表列表
    @FormUrlEncoded
    @POST("LandConstruService.do?getTacticFormList")
    Observable<ResponseBody> getTacticFormList(@FieldMap HashMap<String, String> map);

    //获取监督安检列表
    @FormUrlEncoded
    @POST("LandConstruService.do?getSafetySupervisionList")
    Observable<ResponseBody> getSafetySupervisionList(@FieldMap HashMap<String, String> map);

    //删除项目
    @FormUrlEncoded
    @POST("LandConstruService.do?deleteProject")
    Observable<ResponseBody> deleteProject(@FieldMap HashMap<String, String> map);

    //获取设备任务
    @FormUrlEncoded
    @POST("taskServer.do?getProjectDeviceTasks")
    Observable<ResponseBody> getProjectDeviceTasks(@FieldMap HashMap<String, String> map);

    //获取定期任务详情
    @FormUrlEncoded
    @POST("taskServer.do?getRoutineTaskDetail")
    Observable<ResponseBody> getRoutineTaskDetail(@FieldMap HashMap<String, String> map);

    //完成检查点
    @FormUrlEncoded
    @POST("taskServer.do?completeTask")
    Observable<ResponseBody> completeTask(@FieldMap HashMap<String, String> map);

    //获取任务详情
    @FormUrlEncoded
    @POST("taskServer.do?getTaskDetail")
    Observable<ResponseBody> getTaskDetail(@FieldMap HashMap<String, String> map);

    //获取临时任务详情
    @FormUrlEncoded
    @POST("SafetySupervisionService.do?getTemTaskDetail")
    Observable<ResponseBody> getTemTaskDetail(@FieldMap HashMap<String, String> map);

    //转办临时任务
    @FormUrlEncoded
    @POST("SafetySupervisionService.do?forwardTemTask")
    Observable<ResponseBody> forwardTemTask(@FieldMap HashMap<String, String> map);

    //我发出的临时任务列表
    @FormUrlEncoded
    @POST("SafetySupervisionService.do?getMeTemTaskList")
    Observable<ResponseBody> getMeTemTaskList(@FieldMap HashMap<String, String> map);

    //跳过时间点
    @FormUrlEncoded
    @POST("taskServer.do?rejectTask")
    Observable<ResponseBody> rejectTask(@FieldMap HashMap<String, String> map);

    //完工
    @FormUrlEncoded
    @POST("taskServer.do?finishProjectDevice")
    Observable<ResponseBody> finishProjectDevice(@FieldMap HashMap<String, String> map);

    //获取打卡时间点
    @FormUrlEncoded
    @POST("taskServer.do?getClockFrom")
    Observable<ResponseBody> getClockFrom(@FieldMap HashMap<String, String> map);

    //打卡或填报
    @FormUrlEncoded
    @POST("taskServer.do?getClockOrReport")
    Observable<ResponseBody> getClockOrReport(@FieldMap HashMap<String, String> map);

    //评价任务
    @FormUrlEncoded
    @POST("taskServer.do?evaluateTask")
    Observable<ResponseBody> evaluateTask(@FieldMap HashMap<String, String> map);

    //获取设备任务打卡记录
    @FormUrlEncoded
    @POST("taskServer.do?getProjectDeviceTaskClocks")
    Observable<ResponseBody> getProjectDeviceTaskClocks(@FieldMap HashMap<String, String> map);

    //指派或转办提交保存定期任务
    @FormUrlEncoded
    @POST("taskServer.do?saveUpdateRoutineTask")
    Observable<ResponseBody> saveUpdateRoutineTask(@FieldMap HashMap<String, String> map);

    //保存和取消废弃临时任务
    @FormUrlEncoded
    @POST("taskServer.do?saveUpdateTemTask")
    Observable<ResponseBody> saveUpdateTemTask(@FieldMap HashMap<String, String> map);

    //提交报告
    @FormUrlEncoded
    @POST("taskServer.do?submitReport")
    Observable<ResponseBody> submitReport(@FieldMap HashMap<String, String> map);

    //获取我的消息
    @FormUrlEncoded
    @POST("UserLoginServer.do?getUserMessage")
    Observable<ResponseBody> getUserMessage(@FieldMap HashMap<String, String> map);

    //删除我的消息
    @FormUrlEncoded
    @POST("UserLoginServer.do?deleteUserMessage")
    Observable<ResponseBody> deleteUserMessage(@FieldMap HashMap<String, String> map);

    //获取消息详情
    @FormUrlEncoded
    @POST("UserLoginServer.do?getMessageDetail")
    Observable<ResponseBody> getMessageDetail(@FieldMap HashMap<String, String> map);

    //根据任务编号获取RFID标签列表
    @FormUrlEncoded
    @POST("DeviceRfidServer.do?getDeviceRfidByTask")
    Observable<ResponseBody> getDeviceRfidByTask(@Field("userId") String userId, @Field("token") String token, @Field("taskId") String taskId);

    /**
     * 根据项目设备获取RFID标签列表
     */
    @FormUrlEncoded
    @POST("DeviceRfidServer.do?getDeviceRfid")
    Observable<ResponseBody> getDeviceRfid(@Field("userId") String userId, @Field("token") String token, @Field("projectDeviceId") String projectDeviceId);

    /**
     * 自检获取RFID标签列表
     */
    @FormUrlEncoded
    @POST("DeviceRfidServer.do?getDeviceRfidBySelfInspection")
    Observable<ResponseBody> getDeviceRfidBySelfInspection(@Field("userId") String userId, @Field("token") String token, @Field("selfInspectionId") String selfInspectionId, @Field("projectDeviceId") String projectDeviceId);

    /**
     * RFID标签管理认领解绑
     */
    @FormUrlEncoded
    @POST("DeviceRfidServer.do?projectDeviceRfidEdit")
    Observable<ResponseBody> projectDeviceRfidEdit(@FieldMap HashMap<String, String> map);

    //安检自检获取自检项列表
    @FormUrlEncoded
    @POST("selfInspectionServer.do?getSelfInspections")
    Observable<ResponseBody> getSelfInspections(@FieldMap HashMap<String, String> map);

    //安检自检提交
    @FormUrlEncoded
    @POST("selfInspectionServer.do?submitSelfInspection")
    Observable<ResponseBody> submitSelfInspection(@FieldMap HashMap<String, String> map);

    //同步请求
    @POST("token")
    Call<String> loginByToken(@Query("mobile") String mobilePhone, @Query("token") String token);

    //登录
    @FormUrlEncoded
    @POST("UserLoginServer.do?loginUser")
    Observable<ResponseBody> login(@FieldMap HashMap<String, String> map);
}
