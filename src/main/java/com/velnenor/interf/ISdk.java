/*
 * Entry points the game calls, mostly taking plain ints and strings. Ad calls are keyed by an int
 * ad type, covering listeners, loading, showing and cache checks. A/B content is keyed by a string
 * tag. The rest cover NTP time and its listeners, share settings, two statistics calls, getters
 * for host settings and the Jump2 calls. ShowAd, ShowRewardAd, ShowOpenAd and Load2ShowAd return a
 * boolean, and the show calls take the game's ISdkAdCallback for that ad.
 */
package com.velnenor.interf;

/** What the game calls on the SDK (implemented by com.velnenor.SdkCenter). */
public interface ISdk {
    void AdPageClick(int type, String extraStr);
    void AdPageShow(int type, String extraStr);
    void AddAbListener(String tag, ISdkAbCallback callback);
    void RemoveAbListener(String tag, ISdkAbCallback callback);
    void AddAdListener(int type, ISdkAdCallback callback);
    void AddNtpListener(ISdkNtpCallback callback);
    void CheckShare();
    void EnterShare(int jumpType);
    String GetAbContent(String tag);
    int GetAdTimes();
    String GetBuglyId();
    long GetCurrentNtpTime();
    String GetEmail();
    boolean GetLogSwitch();
    int GetNotchScreen();
    boolean HadCache(int type);
    boolean HadInitNtpTime();
    boolean IsLoadingReady();
    boolean IsUpdateUser();
    void Jump2Email();
    void Jump2EmailForReal();
    void Jump2FbPage();
    void Jump2GpMark();
    void Jump2PrivacyCenter();
    void Jump2TermsUseCenter();
    boolean Load2ShowAd(int type, String statics, ISdkAdCallback callback);
    void Load2ShowRewardAd(int type, String statics, ISdkAdCallback callback);
    void LoadAd(int type);
    void LoadRewardAd(int type);
    void OnGameEnter();
    void OnGameInit();
    void PostAbRequest(String tag);
    void RemoveNtpListener(ISdkNtpCallback callback);
    void SetShareAppSwitch(boolean isAllowShareApp);
    void SetShareListener(ISdkFissionCallback callback);
    boolean ShowAd(int type, String extra, ISdkAdCallback callback);
    boolean ShowOpenAd(int type, String statics, ISdkAdCallback adCallback);
    boolean ShowRewardAd(int type, String extra, ISdkAdCallback callback);
    void Statics512(String eventName, String statics);
    void Statics513(String event, String strInfo);
}
