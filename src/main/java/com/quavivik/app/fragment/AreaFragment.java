/*
 * Loads region names through the common service and arranges them into a province-name array plus
 * province-to-city and city-to-district maps for subclasses to read. One request object is reused
 * for every call, with its type and region id rewritten just before each getRegionList call. Each
 * success callback only stores its list in a field. The code after each call reads whatever that
 * field holds at that moment. The first province, city and district found become the current
 * selection names.
 */
package com.quavivik.app.fragment;

import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.common.model.CommonGetRegionList;
import com.quavivik.services.common.model.CommonGetRegionListRequest;
import com.quavivik.services.common.model.CommonGetRegionListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaFragment extends BaseFragment {

	/**
	 * Each list holds the result last delivered by its success callback and stays null until one
	 * arrives. The guards below check for that null.
	 */
	List<CommonGetRegionList> provinceList = null;
	List<CommonGetRegionList> cityList = null;
	List<CommonGetRegionList> districtList = null;

	/**
	 * 所有省
	 */
	public static String[] mProvinceDatas;
	/**
	 * key - 省 value - 市
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * key - 市 values - 区
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

	/**
	 * key - 区 values - 邮编
	 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	/**
	 * 当前省的名称
	 */
	protected String mCurrentProviceName;
	/**
	 * 当前市的名称
	 */
	protected String mCurrentCityName;
	/**
	 * 当前区的名称
	 */
	protected String mCurrentDistrictName = "";

	/**
	 * Shared by every loop iteration below. Each callback overwrites the list, and each iteration
	 * reads it right after issuing its request.
	 */
	List<CommonGetRegionList> cityList1;
	List<CommonGetRegionList> districtList1;

	/**
	 * 请求省市区数据
	 */
	protected void initProvinceDatas() {

		// Reused for every request in this method. Later calls change its type and region id in
		// place instead of building a new request.
		CommonGetRegionListRequest rs1 = new CommonGetRegionListRequest();
		rs1.setType("0");
		RemoteServiceFactory.getInstance().getCommonService(getActivity())
				.getRegionList(rs1, new RemoteServiceListener<CommonGetRegionListResponse>() {

					@Override
					public void ok(CommonGetRegionListResponse response) {

						provinceList = response.getList();
						RbLog.i("1111111111111111111111111" + provinceList.size());
						// Sized to the province count so the loop below can fill it by index. Its
						// length must stay equal to provinceList.size().
						mProvinceDatas = new String[provinceList.size()];
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						RbLog.i("1111111111111111111111111" + errorMessage);
					}
				});
		// The chain of first-province, first-city and first-district lookups runs only when
		// provinceList already holds a non-empty list.
		if (null != provinceList && !provinceList.isEmpty()) {
			mCurrentProviceName = provinceList.get(0).getRegionName();
			String regionId = provinceList.get(0).getRegionId();
			// The request is switched to type "1" with the first province's id. The response is
			// stored in cityList.
			rs1.setType("1");
			rs1.setRegionId(regionId);

			RemoteServiceFactory.getInstance().getCommonService(getActivity())
					.getRegionList(rs1, new RemoteServiceListener<CommonGetRegionListResponse>() {
						@Override
						public void ok(CommonGetRegionListResponse response) {
							cityList = response.getList();
						}

						@Override
						public void failue(int errorCode, String errorMessage) {
							RbLog.i("2222222222222222222" + errorMessage);
						}
					});
			if (null != cityList && !cityList.isEmpty()) {
				mCurrentCityName = cityList.get(0).getRegionName();
				String cityId = cityList.get(0).getRegionId();
				// The request is switched to type "2" with the first city's id. The response is
				// stored in districtList.
				rs1.setType("2");
				rs1.setRegionId(cityId);

				RemoteServiceFactory.getInstance().getCommonService(getActivity())
						.getRegionList(rs1, new RemoteServiceListener<CommonGetRegionListResponse>() {
							@Override
							public void ok(CommonGetRegionListResponse response) {
								districtList = response.getList();
							}

							@Override
							public void failue(int errorCode, String errorMessage) {
								RbLog.i("3333333333333333333" + errorMessage);
							}
						});
				if (null != districtList && !districtList.isEmpty()) {
					mCurrentDistrictName = districtList.get(0).getRegionName();
				}
			}

		}

		// The null check is in the loop condition, so with no province list the loop runs zero
		// times and both maps stay empty. With 3 provinces it fills mProvinceDatas[0..2] and puts
		// three keys into mCitisDatasMap.
		for (int i = 0; null != provinceList && i < provinceList.size(); i++) {
			// 遍历所有省的数据
			mProvinceDatas[i] = provinceList.get(i).getRegionName();
			rs1.setType("1");
			rs1.setRegionId(provinceList.get(i).getRegionId());

			RemoteServiceFactory.getInstance().getCommonService(getActivity())
					.getRegionList(rs1, new RemoteServiceListener<CommonGetRegionListResponse>() {
						@Override
						public void ok(CommonGetRegionListResponse response) {
							cityList1 = response.getList();
						}

						@Override
						public void failue(int errorCode, String errorMessage) {
							RbLog.i("444444444444444444444" + errorMessage);
						}
					});

			// Sized from cityList1 as it stands after the request above. Each city name gets one
			// slot, filled at index j.
			String[] mCitiesDatas = new String[cityList1.size()];
			for (int j = 0; j < cityList1.size(); j++) {
				mCitiesDatas[j] = cityList1.get(j).getRegionName();

				rs1.setType("2");
				rs1.setRegionId(cityList1.get(j).getRegionId());
				RemoteServiceFactory.getInstance().getCommonService(getActivity())
						.getRegionList(rs1, new RemoteServiceListener<CommonGetRegionListResponse>() {
							@Override
							public void ok(CommonGetRegionListResponse response) {
								districtList1 = response.getList();
							}

							@Override
							public void failue(int errorCode, String errorMessage) {
								RbLog.i("5555555555555555555" + errorMessage);
							}
						});
				String[] mDistrictsDatas = new String[districtList1.size()];
				for (int k = 0; k < districtList1.size(); k++) {
					mDistrictsDatas[k] = districtList1.get(k).getRegionName();
				}
				// Keyed by city name. A city name that appears under two provinces replaces the
				// earlier district array, since HashMap.put overwrites.
				mDistrictDatasMap.put(mCitiesDatas[j], mDistrictsDatas);
			}

			// 省-市的数据，保存到mCitisDatasMap
			mCitisDatasMap.put(provinceList.get(i).getRegionName(), mCitiesDatas);
		}
	
	}

}
