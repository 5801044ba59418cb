/*
 * Retrofit interface that declares the app's HTTP endpoints, each path relative to the client's
 * base URL. Every method returns a Call that sends nothing until it is executed or enqueued. GET
 * methods pass values as query parameters. POST methods are form-encoded, and the caller builds
 * each form body as a string map. Several endpoints share one response class, and the same
 * response class is parsed for every endpoint that declares it.
 */
package com.ralderel.latestnew.Utils;

import com.ralderel.latestnew.Model.InstallTask.InstallSetting;
import com.ralderel.latestnew.Model.SaveUser;
import com.ralderel.latestnew.Model.TandC.SettingExample;
import com.ralderel.latestnew.Model.about_us.AboutSetting;
import com.ralderel.latestnew.Model.categoryList.CategorySetting;
import com.ralderel.latestnew.Model.commentry.CommetySetting;
import com.ralderel.latestnew.Model.faq.FAQSetting;
import com.ralderel.latestnew.Model.forgotpassword.ForgotSetting;
import com.ralderel.latestnew.Model.friendlist.FriendSetting;
import com.ralderel.latestnew.Model.help.HelpGetSetting;
import com.ralderel.latestnew.Model.help.HelpSendSetting;
import com.ralderel.latestnew.Model.homecontent.HomeSetting;
import com.ralderel.latestnew.Model.homesingle.HomeSingleSetting;
import com.ralderel.latestnew.Model.infolist.InfoListSetting;
import com.ralderel.latestnew.Model.language.LanguageExample;
import com.ralderel.latestnew.Model.login.LoginSetting;
import com.ralderel.latestnew.Model.registration.RegistrationSetting;
import com.ralderel.latestnew.Model.reset.ResetSetting;
import com.ralderel.latestnew.Model.taskimpresssion.ImpressionSetting;
import com.ralderel.latestnew.Model.taskvideo.VideoSetting;
import com.ralderel.latestnew.Model.transferModel.TransferNumberSetting;
import com.ralderel.latestnew.Model.transferRequest.WalletReqSetting;
import com.ralderel.latestnew.Model.walletType.WalletTypeSetting;
import com.ralderel.latestnew.Model.walletinfo.WalletSetting;
import com.ralderel.latestnew.Model.withdrawalmodel.WithDrawalSetting;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WebServices {

    @GET("languages/get")
    Call<LanguageExample> GGetLanguage(@Query("") String deviceno);

    /**
     * Each map entry becomes one form field; Retrofit rejects a null key or value when it builds
     * the request.
     */
    @FormUrlEncoded
    @POST("user/save")
    Call<SaveUser> Loginu(
            @FieldMap Map<String, String> map
    );


    /**
     * Retrofit leaves out a query parameter whose value is null, so a null user_id is sent without
     * that parameter.
     */
    @GET("wallet-task/get")
    Call<WalletSetting> GetWallet(@Query("user_id") String user_id);


    @GET("transfers-type/get")
    Call<WalletTypeSetting> GetWalletType(@Query("") String deviceno);


    @FormUrlEncoded
    @POST("transfer-request/save")
    Call<WalletReqSetting> transgerRequest(

            @FieldMap Map<String, String> map
    );


    @FormUrlEncoded
    @POST("update-number/save")
    Call<TransferNumberSetting> callUpdateNumber(

            @FieldMap Map<String, String> map
    );


    @GET("transfers-history/get")
    Call<WithDrawalSetting> GetHistory(@Query("user_id") String user_id);


    /**
     * The six cms endpoints all parse into AboutSetting, so their responses must share that shape.
     */
    @GET("cms/about-us")
    Call<AboutSetting> GetAbout(@Query("") String deviceno);


    @GET("cms/install-message")
    Call<AboutSetting> GetInstall(@Query("") String deviceno);


    @GET("cms/impression-message")
    Call<AboutSetting> GetImpress(@Query("") String deviceno);


    @GET("cms/terms")
    Call<AboutSetting> GetTerms(@Query("") String deviceno);


    @GET("cms/privacy-policy")
    Call<AboutSetting> GetPrivacy(@Query("") String deviceno);


    @GET("cms/share")
    Call<AboutSetting> GetShare(@Query("") String deviceno);


    @GET("support-history/get")
    Call<HelpGetSetting> GetHelp(@Query("user_id") String user_id);


    @GET("settings/get")
    Call<SettingExample> GetTandC(@Query("") String s);


    @GET("faqs/get")
    Call<FAQSetting> GetFAQ(@Query("") String s);


    @GET("network/get")
    Call<FriendSetting> GetFriends(@Query("user_id") String user_id
    );

    @GET("info/get")
    Call<HomeSingleSetting> GetSingle(@Query("info_id") String info_id);


    @GET("info-home/get")
    Call<HomeSetting> GetHome(@Query("user_id") String user_id
    );

    @GET("category/get")
    Call<CategorySetting> GetCategory(@Query("category_id") String category_id
    );


    @FormUrlEncoded
    @POST("click-install/save")
    Call<InstallSetting> installApp(@FieldMap Map<String, String> map);


    /**
     * Posts to the same path as impression below; the two differ only in the class the response is
     * parsed into.
     */
    @FormUrlEncoded
    @POST("impression/save")
    Call<VideoSetting> video(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("impression/save")
    Call<ImpressionSetting> impression(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("user-forgot/save")
    Call<ForgotSetting> forgotPassword(

            @FieldMap Map<String, String> map
    );

    @FormUrlEncoded
    @POST("user-reset/save")
    Call<ResetSetting> resetPassword(

            @FieldMap Map<String, String> map
    );

    /**
     * Registration and login post to bare paths, not the resource/save form that the other writes
     * use.
     */
    @FormUrlEncoded
    @POST("register")
    Call<RegistrationSetting> Register(
            @FieldMap Map<String, String> map
    );


    @FormUrlEncoded
    @POST("support-request/save")
    Call<HelpSendSetting> SendHelp(
            @FieldMap Map<String, String> map
    );


    @FormUrlEncoded
    @POST("login")
    Call<LoginSetting> Login(
            @FieldMap Map<String, String> map
    );


    /**
     * Sends only qtext; GetInfo2 below hits the same path with any set of query parameters.
     */
    @GET("info-list/get")
    Call<InfoListSetting> GetInfo(
            @Query("qtext") String qtext
    );

    @GET("info-list/get")
    Call<InfoListSetting> GetInfo2(@QueryMap Map<String, String> options);

    /**
     * start and limit are fixed in the path, so callers cannot change them; the method takes no
     * arguments.
     */
    @GET("commentary-list/get?start=1&limit=100")
    Call<CommetySetting> commentary();
}
