/*
 * Seckill notice response model; its static filter hook leaves the response unchanged.
 */
package com.quavivik.services.activities.model;

import com.peldanor.core.http.RudderResponse;

public class ActivitiesSeckillNoticeResponse extends RudderResponse {

      	public static void filter(ActivitiesSeckillNoticeResponse activities){

	}

}
