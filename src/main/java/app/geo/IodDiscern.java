/*
 * Decides, for each incoming location fix, an indoor/outdoor scene code (iod) and a confidence. It
 * then writes them onto the location, onto shared state and into the network locator parameters.
 * Results come from satellite-status and raw-measurement callbacks that run the bridge classifiers
 * at most about once per window, from a shortcut for good GPS fixes, and from navigation and
 * road-match fallbacks. Recent network fixes then turn codes into 3, 4 or 5. The callbacks and
 * processLocation share iod, iodConfidence, lastIodTime, lastNetworkLocation and the listening
 * flags. init must run first: it sets the session that every start method needs and sets
 * modelReady, without which processLocation does nothing.
 */
package app.geo;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.amap.location.support.util.CloudSdkUtils;

import app.core.ServiceRegistry;
import app.location2.CloudSwitchPrefs;
import app.location2.LocationState;
import app.util.FileUtils2;
import app.util.LocationUtils;
import app.util.ManufacturerUtils;
import location.guard.LocationGuard;
import device.SdkConfig;
import logging.Logger2;
import report.ErrorReporter;
import algo.AlgoContext;
import network.LocationRequestListener;
import gnss.MeasurementsListener;
import gnss.SatelliteListener;
import update.ModelUpdater;

import java.io.File;
import java.util.List;

/**
 * 判断输入是否在室内
 */
public class IodDiscern implements IodManager.IodListener {

   /**
    * 模型是否已经加载完毕
    */
   public boolean modelReady=false;

   /**
    * 是否正在监听网络
    */
   public boolean locatorListening=false;

   /**
    * 是否正在监听GNSS状态
    */
   public boolean satelliteListening=false;

   /**
    * 是否正在监听GNSS原始观测量
    */
   public boolean gnssListening=false;

   /**
    * 最后一次的IOD结果
    */
   public int iod=-1;

  /**
    * 最后一次的IOD结果可信度
    */
   public int iodConfidence=-1;

   /**
    * 上次IOD识别的时间
    */
   public long lastIodTime;

   /**
    * 上次的网络定位
    */
   public AmapLocationNetwork lastNetworkLocation;

   /**
    * 上次网络定位的时间
    */
   public long lastNetworkTime;

   /**
    * 配置参数，IOD 识别滑动窗口
    */
   public int windowMs=2000;

   /**
    * 上一次GNSS的时间
    */
   public long lastGnssTime;

   /**
    * 是否启用iod
    */
   public boolean enabled=true;

   // cloud update

   /**
    * 服务器更新器
    */
   public ModelUpdater modelUpdater;

   /**
    * 算法上下文
    */
   public AlgoContext session;

   /**
    * 最后一次的原始定位
    */
   public AmapLocation lastLocation;


   /**
    * 为true时不在主路上强制iod=2
    */
   public boolean forceIod;

   /**
    * Read only in processLocation, where together with the manufacturer check and sub-type 770 it
    * disables the GPS shortcut.
    */
   public boolean legacyMode;
   /**
    * 方案识别时使用的区域编码
    */
   public String regionCode;


   /**
    * windowMs drives both the callback throttle (windowMs-200) and the staleness limit
    * (windowMs+3000); with 2000 those are 1800 ms and 5000 ms.
    */
   public IodDiscern(int windowMs,boolean enabled,boolean legacyMode,String regionCode) {
      this.windowMs=windowMs;
      this.enabled=enabled;
      this.legacyMode=legacyMode;
      this.regionCode=regionCode;
   }


   /**
    * 启动GNSS监听
    */
   public final void startGnssListening() {
      // session is null until init, so no listener can be registered before it; the flag keeps the
      // same callback from being added twice.
      if(!gnssListening&&session!=null) {
         ServiceRegistry.getPositioner().getGnssProvider().addMeasurementsListener(gnssCallback,session);
         gnssListening=true;
      }
   }

   /**
    * 关闭GNSS的监听
    */
   public final void stopGnssListening() {
      if(gnssListening) {
         ServiceRegistry.getPositioner().getGnssProvider().removeMeasurementsListener(gnssCallback);
         gnssListening=false;
      }
   }


   /**
    * Scene type 7 counts as not navigating, which also disables every road-based fallback built on
    * this check.
    */
   public final boolean isNavigating() {
      return LocationState.isNavigating()&&LocationState.getSceneType()!=7;
   }

   public final boolean isOnMajorRoad() {
      if(!isNavigating()) {
         return  false;
      }
      if(LocationState.getMatchResult()==null) {
         return false;
      }

      // 导航状态下，上次定位的时间不能偏离当前太远
      long now=ServiceRegistry.getTracker().getUtcTime();
      // A road match more than 3000 ms older than the current UTC time is ignored, so a stale
      // match cannot force an outdoor result.
      if(now -LocationState.getMatchResult().getLocationUtcTime()>3000) {
         return false;
      }

      // Any one of road class 0, 1 or 2, link type 4, or form way 3, 6 or 8 is enough.
      if(LocationState.getMatchResult().getRoadClass()==0
            ||LocationState.getMatchResult().getRoadClass()==1
            ||LocationState.getMatchResult().getRoadClass()==2
            ||LocationState.getMatchResult().getLinkType()==4
            ||LocationState.getMatchResult().getFormWay()==3
            ||LocationState.getMatchResult().getFormWay()==6
            ||LocationState.getMatchResult().getFormWay()==8
      ) {
         return true;
      }

      return  false;
   }

   /**
    * 是否处于点连接线
    */
   public final boolean isOnLinkRoad() {
      // Uses the same navigation and 3000 ms freshness rules as isOnMajorRoad but needs link type
      // 2; processLocation tests this before the major-road check, so a link road wins.
      return isNavigating()
            &&LocationState.getMatchResult()!=null
            &&ServiceRegistry.getTracker().getUtcTime()-LocationState.getMatchResult().getLocationUtcTime()<=3000
            &&LocationState.getMatchResult().getLinkType()==2;
   }



   @Override
   public void reset() {
      // Clearing lastIodTime to 0 makes both freshness checks fail until a callback produces a new
      // classification.
      stopAll();
      this.iod=-1;
      this.iodConfidence=-1;
      lastIodTime=0;
   }

   @Override
   public void init(AlgoContext session) {
      this.session=session;
      boolean result;
      // Only when getTimestamp() returns 8 is the model archive in the working directory unzipped
      // and the debug lines logged.
      if (SdkConfig.getTimestamp()==8) {
         File file=new File(System.getProperty("user.dir") + File.separator + CloudSdkUtils.b("iod_model_name", "iod_model.zip"));
         FileUtils2.unzip(file.getAbsolutePath(),".",true);
      }
      String filePath= FileUtils2.getStorageDir()+"/gnss/model/RF";
      // The copy result gates model loading below; if it fails, modelReady stays false and
      // processLocation and updateNetworkLocation return at once.
      result=ServiceRegistry.getTracker().copyAsset("model/RF",filePath);
      if(SdkConfig.getTimestamp()==8) {
         Logger2.debug("IodDiscern","init release model success: "+result);
      }

      // 从服务器更新最新模型
      modelUpdater=new ModelUpdater(session,"gnss_cn0_model","https://model-server.example/model/get") {
         @Override
         public int getModelVersion() {
            return 3;
         }

         @Override
         public int getModelType() {
            return 0;
         }

         @Override
         public void onModelUpdated(boolean isSuccess, long timeout, String extData) {
            if (isSuccess) {
                  CloudSwitchPrefs.putString3("iod_model_settings",extData);
               }
         }
      };
      modelUpdater.start();

      // 首先加载版本模型
      if(result) {
         // Only a return of 1 marks the model ready; any other value is logged and leaves
         // modelReady false.
         int ret = ServiceRegistry.getBridge().initModel(filePath, getRegionBounds());
         if (ret == 1) {
            modelReady=true;
         } else {
            Logger2.warn("IodDiscern", "init : " + ret);
         }
         if (SdkConfig.getTimestamp() == 8) {
            Logger2.debug("IodDiscern", "init iod success: " + ret);
         }
      }else{
         Logger2.warn("IodDiscern","assets is: "+result);
      }
   }

   /**
    * Raw locations are ignored; lastLocation is set only in processLocation.
    */
   @Override
   public void onRawLocation(AmapLocation location) {

   }

   @Override
   public void updateNetworkLocation(AmapLocation location,boolean needStopListening) {
      if(!modelReady) {
         return;
      }
      if(location==null) {
         return;
      }
      // Only network fixes are kept. Their time uses the elapsed-time clock, which is the same
      // clock processLocation uses for now, so the 3000 ms freshness checks compare like with
      // like.
      if(location instanceof AmapLocationNetwork) {
         lastNetworkLocation=(AmapLocationNetwork)location;
         lastNetworkTime=ServiceRegistry.getTracker().getElapsedTime();
         // processLocation passes true, so a network fix that arrives there ends polling;
         // networkCallback passes false to keep polling.
         if(needStopListening) {
            stopLocatorListening();
         }
      }
   }


   /**
    * When reset is false the result is only stored locally; the callbacks pass false because the
    * bridge produced the result itself, while the fallbacks pass true to push it to the bridge.
    */
   public final void setIodResult(long iodTime,int iod,int confidence,boolean reset) {
      this.iod=iod;
      this.iodConfidence=confidence;
      if(reset) {
         ServiceRegistry.getBridge().setIod(iodTime, this.iod, this.iodConfidence);
      }
   }


   /**
    * 网络定位不新鲜的策略
    */
   public final boolean checkNetworkFresh(long now) {
      // 是否需要发起新的定位请求
      if(now- lastNetworkTime<=3000 && lastNetworkLocation!=null) {
         // Fresh means a stored fix no older than 3000 ms: with the last fix at 10000, now 12500
         // is fresh and now 13500 is not. In the stale case polling starts if allowed, but false
         // is still returned, so refinement can only happen on a later call.
         return true;
      }else {
         if(isLocatingAllowed()) {
            startLocatorListening();
         }
      }
      return false;
   }
   /**
    * gnss 定位不新鲜策略
    */
   public final boolean checkFixFresh(long now,AmapLocation location) {
      // 状态监听
      startSatelliteListening();
      // With windowMs 2000 and lastIodTime 10000, now 15000 still counts as fresh and 15001 clears
      // the stored result. Satellite listening is started on every call, whichever way the check
      // goes.
      if(now- lastIodTime>windowMs+3000) {
         this.iod=-1;
         this.iodConfidence=-1;
         return false;
      }else {
         return true;
      }
   }
   /**
    * GNSS原始观测量策略
    */
   public final boolean checkIodFresh(long now,AmapLocation location) {
      // When disabled, measurement listening never starts and the non-GPS path always drops to the
      // road fallbacks.
      if(!enabled) {
         return false;
      }

      startGnssListening();
      // Same staleness rule as checkFixFresh; the difference is that this one starts
      // raw-measurement listening instead of satellite listening.
      if(now- lastIodTime>windowMs+3000) {
         this.iod=-1;
         this.iodConfidence=-1;
         return false;
      }else {
         return true;
      }
   }

   public void stopAll() {
      stopLocatorListening();
      stopSatelliteListening();
      stopGnssListening();
   }

   /**
    * 获取模型地域
    */
   public final double [] getRegionBounds() {
       // These defaults are used when no settings are stored. The settings are comma-separated,
       // and at least four values are needed; any extra values are ignored. A parse failure is
       // logged, and entries parsed before it keep their new values.
       double[] bbox = new double[]{27.69, 7.93, 27.48, 7.97};

      try {
         String cfg= CloudSwitchPrefs.getString3("iod_model_settings","");
         if(!LocationUtils.isEmpty(cfg)) {
            String [] values=cfg.split(",");
            if(values.length>=4) {
               bbox[0]=Double.parseDouble(values[0]);
               bbox[1]=Double.parseDouble(values[1]);
               bbox[2]=Double.parseDouble(values[2]);
               bbox[3]=Double.parseDouble(values[3]);
            }
         }
      }catch(Exception e) {
         Logger2.error(e);
      }
      return bbox;
   }

   public final boolean isLocatingAllowed() {
      // Checked in order and stopped at the first failure, each failure reporting a code; the
      // foreground failure reports the same code as the network one.
      if(!ServiceRegistry.getPositioner().getGnssProvider().isAvailable()) {
         ErrorReporter.report(100832);
         return false;
      }
      if(!ServiceRegistry.getPositioner().getNetworkProvider().isAvailable()) {
         ErrorReporter.report(100830);
         return false;
      }
      if(!LocationState.isAppForeground()) {
         ErrorReporter.report(100830);
         return false;
      }
      return true;
   }


   public final void startLocatorListening() {
      if(!locatorListening&&session!=null) {
         // Repeated requests every 3000 ms, matching the network freshness limit used in
         // checkNetworkFresh.
         networkCallback.setInterval(3000);
         networkCallback.setSingleRequest(false);
         ServiceRegistry.getMotionDetector().requestUpdates(networkCallback,false, session);
         locatorListening=true;
      }
   }

   public final void stopLocatorListening() {
      if(locatorListening) {
         ServiceRegistry.getMotionDetector().removeUpdates(networkCallback);
         locatorListening=false;
      }
   }

   /**
    * Reports counters for each fix, with an extra one for location type 1, then stores the fix
    * without stopping, so polling goes on until processLocation or a callback result ends it.
    */
   public LocationRequestListener networkCallback =new LocationRequestListener(32) {
      @Override
      public void onLocationResult(AmapLocationNetwork location, AmapFps fps) {
         if(location!=null) {
            ErrorReporter.report(100824);
            if(location.getLocType()==1) {
               ErrorReporter.report(100825);
            }
         }
         updateNetworkLocation(location,false);
      }
   };


   public final void startSatelliteListening() {
      if(!satelliteListening&&session!=null) {
         ServiceRegistry.getPositioner().getGnssProvider().addSatelliteListener(satelliteCallback, session);
         satelliteListening=true;
      }
   }

   public final void stopSatelliteListening(){
      if(satelliteListening) {
         ServiceRegistry.getPositioner().getGnssProvider().removeSatelliteListener(satelliteCallback);
         satelliteListening=false;
      }
   }

   public SatelliteListener satelliteCallback=new SatelliteListener() {
      @Override
      public void onStarted() {

      }

      @Override
      public void onStopped() {

      }

      @Override
      public void onFirstFix(int i) {

      }

      @Override
      public void onSatelliteChanged(int ttff,float confidence,List<AmapSatellite> satelliteList) {
         if(satelliteList==null) {
            return;
         }
         long now=ServiceRegistry.getTracker().getElapsedTime();
         // 这里需要根据内部的算法滑动窗口步长来决定
         if(now- lastIodTime>=windowMs-200) {
            // Preset to -1 so that, if the bridge writes nothing, setIodResult stores -1 for both
            // code and confidence.
            int iod[]={-1,-1};
            ServiceRegistry.getBridge().discernBySatellites(satelliteList, now, iod);
            setIodResult(now,iod[0],iod[1],false);
            lastIodTime=now;
            // Codes 0 and 1 keep network requests going so that processLocation can refine them
            // with network fix types.
            if(iod[0]!=1&& iod[0]!=0) {
                // 如果是明确在室外，网络定位的请求更新停止
               stopLocatorListening();
            }else {
               // 状态不明确，不停的发起网络请求
               checkNetworkFresh(lastIodTime);
            }
            // 降耗电
            stopGnssListening();
         }
      }
   };


   public MeasurementsListener gnssCallback=new MeasurementsListener() {
      @Override
      public void onStatusChanged(int i) {

      }

      @Override
      public void onMeasurements(List<AmapGnssMeasurement> list, AmapGnssClock amapGnssClock) {
         // ！！！注意：没有定位则无法执行后续
         if(list==null) {
            return;
         }
         // 当前的gps数据回调时间
         long now=ServiceRegistry.getTracker().getElapsedTime();
         // Needs lastLocation because the classifier takes its latitude, longitude and altitude.
         // It keeps its own lastGnssTime throttle but also sets lastIodTime, so the freshness
         // checks treat the result as current.
         if(now- lastGnssTime>=windowMs-200 && lastLocation!=null) {
            int iod[]={-1,-1};
            ServiceRegistry.getBridge().discernByMeasurements(list, amapGnssClock, now, lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAltitude(), iod);
            setIodResult(now,iod[0],iod[1],false);
            lastGnssTime=now;
            lastIodTime=now;

            if(iod[0]!=1&&iod[0]!=0) {
                // 如果是明确在室外，网络定位的请求更新停止
               stopLocatorListening();
            }else {
               // 状态不明确，发起网络请求
               checkNetworkFresh(lastIodTime);
            }
         }
      }
   };



   @Override
   public void processLocation(AmapLocation loc) {
      if(!modelReady) {
         return;
      }
      // Fixes that fail the correctness check leave all state untouched, including lastLocation.
      if(!AmapLocation.isLocationCorrect(loc)) {
         return;
      }

      // 保存最后的原始定位
      lastLocation=loc;

      // 如果是网络定位则更新并停止网络请求
      updateNetworkLocation(loc, true);

      long now=ServiceRegistry.getTracker().getElapsedTime();
      String providerInfo=loc.getProvider();

      // GPS fixes are fed to the engine with both their own UTC time and the current elapsed time.
      if("gps".equals(providerInfo)) {
         // 回灌到引擎中
         ServiceRegistry.getBridge().feedGpsLocation(loc.getLocationUtcTime(),
               ServiceRegistry.getTracker().getElapsedTime(),
               loc.getLatitude(),
               loc.getLongitude(),
               loc.getAltitude(),
               loc.getSpeed(),
               loc.getBearing(),
               loc.getAccuracy());

      }

      int iod=-1;
      int iodConfidence=-1;
      boolean weatherAffected
         = ManufacturerUtils.isHuawei()
            && loc.getSubType()==770
            && legacyMode;

      // For example, a GPS fix with accuracy 8 and speed 3.0 gives code 2 with confidence 100 and
      // stops every listener; accuracy 12 or speed 2.0 falls through to the checks below.
      if("gps".equals(providerInfo)
            &&loc.getAccuracy() <=10
            &&loc.getSpeed()>=2.8
            && weatherAffected==false
         ) {

         // gnss而且精度足够，就用gps
         iod=2;
         iodConfidence=100;
         setIodResult(now,iod,iodConfidence,true);
         stopAll();
      }else if(checkFixFresh(now,loc)) {
         iod=this.iod;
         iodConfidence=this.iodConfidence;

         // Refinement needs a fresh network fix. Park info gives 5/70, retype 3 with resubtype 2
         // gives 3/90, and retype 3 with resubtype 4 gives 4/90. Only the local values change; the
         // stored iod is left as it was.
         if(this.iod ==1||this.iod ==0) {
            if (checkNetworkFresh(now)) {
               String retype = lastNetworkLocation.getRetype();
               String resubtype = lastNetworkLocation.getResubtype();

               if (loc.has("parkInfo")) {
                  iod = 5;
                  iodConfidence = 70;
               } else if ("3".equals(retype) && "2".equals(resubtype)) {
                  iod = 3;
                  iodConfidence = 90;
               } else if ("3".equals(retype) && "4".equals(resubtype)) {
                  iod = 4;
                  iodConfidence = 90;
               }
            }
         }
      }else {
         if(!"gps".equals(providerInfo)) {
            // 卫星识别结果不可用
            if(checkIodFresh(now,loc)) {
               iod=this.iod;
               iodConfidence=this.iodConfidence;
             } else {
               // Fallback order: a link road gives 1/101, a major road 2/102, and navigating while
               // moving 2/103. Anything else gives 1/50, and every case is pushed to the bridge.
               if(isOnLinkRoad()) {
                  iod=1;
                  iodConfidence=101;

                  setIodResult(now,iod,iodConfidence,true);
               }else {
                  // 主路认为是室外
                  if(isOnMajorRoad()) {
                     iod=2;
                     iodConfidence=102;
                     setIodResult(now,iod,iodConfidence,true);
                  } else {
                     // 导航开启且在移动时当成室外
                     if(isNavigating() && LocationGuard.getInstance().isMoving()) {
                        iod=2;
                        iodConfidence=103;
                        setIodResult(now,iod,iodConfidence,true);
                     }else {
                        // 无法识别，认为是1
                        iod=1;
                        iodConfidence=50;
                        setIodResult(now,iod,iodConfidence,true);
                     }
                  }
               }
            }
            // Any code other than 2, including one taken from a fresh callback result, may be
            // refined by the network fix in the same way as above.
            if(iod!=2) {
               // 非室外时尝试网络定位
               if (checkNetworkFresh(now)) {
                  String retype = lastNetworkLocation.getRetype();
                  String resubtype = lastNetworkLocation.getResubtype();
                  if (loc.has("parkInfo")) {
                     iod = 5;
                     iodConfidence = 70;
                  } else if ("3".equals(retype) && "2".equals(resubtype)) {
                     iod = 3;
                     iodConfidence = 90;
                  } else if ("3".equals(retype) && "4".equals(resubtype)) {
                     iod = 4;
                     iodConfidence = 90;
                  }
               }
            }
         }
      }

      // A code of 1 in a listed region while moving and off a link road is changed: on a major
      // road without forceIod it becomes 2, otherwise 0, always with confidence 105.
      if(iod==1 && LocationState.isSceneListed(this.regionCode) && LocationGuard.getInstance().isMoving() && !isOnLinkRoad()) {
         if(isOnMajorRoad()&& !forceIod) {
            // 主路强制iod=2
            iod=2;
         }else {
            iod=0;
         }
         iodConfidence=105;
         setIodResult(now,iod,iodConfidence,true);
      }
      // Code 0 is written to the attributes as -1. setIod, however, uses the stored result unless
      // the local code is -1: a stored 1 refined locally to 3 gives scence 3 but iod 1.
      loc.putOptAttr("scence",iod==0?-1:iod);
      loc.putOptAttr("confidence",iod==0?-1:iodConfidence);
      loc.setIod(iod==-1?-1:this.iod);
      loc.setIodConfidence(iod==-1?-1:this.iodConfidence);
      // The stored values are broadcast, not the local ones, so network refinements never reach
      // this command.
      LocationState.onCommand("cmdappiod", this.iod, this.iodConfidence, null);

      // 使用网络定位的语义信息
      if(!(loc instanceof AmapLocationNetwork) && lastNetworkLocation!=null) {
         if(now- lastNetworkTime<=3000) {
            loc.setSemantics(lastNetworkLocation.getSemantics());

            // 保存停车信息
            byte[] park= (byte[])lastNetworkLocation.getOptAttr("parkInfo");
            if(park != null) {
               loc.putOptAttr("parkInfo",park);
            }
         }
      }

      // The parameter is written as "iod,confidence" from the stored values, for example "2,100";
      // it is skipped only when the local code is -1.
      if(iod!=-1) {
         NetworkLocatorParam.getInstance().put("iod",
               String.valueOf(this.iod + ","+this.iodConfidence));
      }


   }

   @Override
   public void destroy() {
      // Teardown only stops listeners and clears the result.
      reset();
   }

   @Override
   public void setForceIod(boolean force) {
      // Read only in processLocation's final adjustment, where true turns the major-road result
      // into 0 instead of 2.
      this.forceIod=force;
   }
}
