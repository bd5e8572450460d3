/*
 * Wraps a Baidu LocationClient in one shared instance. getInstance builds it once and adds it to
 * ResourceManager, which lets releaseResource stop it. The client is set for high-accuracy bd09ll
 * fixes every 3000 ms, with address and device direction. Each fix the client reports reaches
 * MyLocationListener. It copies the fields into a new LocationInfo and passes that to the
 * registered LocationListeners in the order they were added. Listeners added after start miss
 * fixes that were already delivered.
 */
package com.peldanor.core.device.local;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.peldanor.core.ResourceManager;
import com.peldanor.core.device.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Baidu Logaction  service  implements
 *
 */
public class BaiduLocationService  implements LocationService {
	private static BaiduLocationService instance;
	private Context context;

	/**
	 * Duplicates are kept, so a listener added twice is called twice for each fix.
	 */
	private List<LocationListener> listeners = new ArrayList<LocationListener>();
	/**
	 * Field initializers run before this body. So myListener already exists when it is registered,
	 * and the null initializer of mLocationClient cannot overwrite the client assigned here.
	 */
	private BaiduLocationService(Context context) {
		mLocationClient = new LocationClient(context); // 声明LocationClient类
		mLocationClient.setLocOption(getInitLocation());
		mLocationClient.registerLocationListener(myListener);
		
		this.context = context;
	}
	
	/**
	 * Only the first caller's context builds the client; later calls return that instance and
	 * ignore their argument.
	 */
	public static  BaiduLocationService getInstance(Context context){
		if(instance != null){
			return instance;
		}
		synchronized(BaiduLocationService.class){
			if(instance == null){
				instance = new BaiduLocationService(context);
				// 加入到资源管理器
				ResourceManager.getInstance().addResource(instance);
			}
		}
		return instance;
	}
	
	/**
	 * Only the client is stopped; the listeners stay registered.
	 */
	public void releaseResource() {
		stop();
	}
		

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {			
			// Each fix gets its own LocationInfo, which every listener receives for that fix.
			LocationInfo info = new LocationInfo();
			
			info.setAddrStr(location.getAddrStr());
			info.setAltitude(location.getAltitude());
			info.setCity(location.getCity());
			info.setCityCode(location.getCityCode());
			info.setCoorType(location.getCoorType());
			info.setDirection(location.getDirection());
			info.setDistrict(location.getDistrict());
			info.setFloor(location.getFloor());
			info.setLatitude(location.getLatitude());
			info.setLocType(location.getLocType());
			info.setLongitude(location.getLongitude());
			info.setNetworkLocationType(location.getNetworkLocationType());
			info.setOperators(location.getOperators());
			info.setProvince(location.getProvince());
			info.setRadius(location.getRadius());
			info.setSatelliteNumber(location.getSatelliteNumber());
			info.setStreet(location.getStreet());
			info.setSpeed(location.getSpeed());
			info.setStreetNumber(location.getStreetNumber());
			info.setTime(location.getTime());
			
			for (LocationListener listener : listeners) {
				listener.handlerLocation(info);
			}
		}

	}

	/**
	 * @param listener
	 */
	public void addLocationListener(LocationListener ... listener) {
		if(listener != null && listener.length>0){
			LocationListener []ls= listener.clone() ; 
			for (LocationListener locationListener : ls) {
				listeners.add(locationListener);
			}
		}
	}
	
	/**
	 * @param listener
	 */
	public void removeLocationListener(LocationListener ... listener) {
		// List.remove drops only the first equal entry for each argument, so a listener added
		// twice must be passed twice to be fully removed.
		if(listener != null){
			for (LocationListener locationListener : listener) {
				listeners.remove(locationListener);
			}
		}
	}
	
	public void start(){
		mLocationClient.start();
	}

	public void stop(){
		mLocationClient.stop();
	}
	
	private LocationClientOption getInitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType(COOR_TYPE_BD09LL);// 返回的定位结果是百度经纬度
		option.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头 的方向
		return option;
	}

	
	public LocationClient mLocationClient = null;
	
	public BDLocationListener myListener = new MyLocationListener();

	// GCJ-02坐标
	public final String COOR_TYPE_GCJ02 = "gcj02";

	// BD-09 坐标
	public final String COOR_TYPE_BD09LL = "bd09ll";

	// BD-09 投影坐标
	public final String COOR_TYPE_BD09 = "bd09";

	/**
	 * @return the mLocationClient
	 */
	public LocationClient getmLocationClient() {
		return mLocationClient;
	}

	/**
	 * @param mLocationClient the mLocationClient to set
	 */
	public void setmLocationClient(LocationClient mLocationClient) {
		// start and stop then drive this new client, which gets neither the options nor the
		// myListener registration set up in the constructor.
		this.mLocationClient = mLocationClient;
	}

	@Override
	public void send() {
	}

}
