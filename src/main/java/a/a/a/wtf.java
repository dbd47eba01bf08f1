/*
 * Bridges to three native methods. The public wtf(Context) reads an adid from the remote config
 * object "wtf", passes it to the native wtf and reports the result as analytics event "wtf" under
 * key "p". iswtfok runs the native check and reports it as "Ad_wtf" with "ok" set to "true" or
 * "false". Each returns the native result to its caller.
 */
package a.a.a;

import android.content.Context;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.RemoteConfigLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class wtf {
	
    public static native String wtf(Context context, String adid);
    public static native String d(Context context, String adid);
	public static native boolean iswtfCheckok(Context context);
	
	
	/**
	 * 获取 参数
	 */
	public static String wtf(Context context) {
		
		// Stays empty when the adid lookup or the native call throws, so the event still fires and
		// "" is returned.
		String result = "";
		try {
			 String adid = adid(context);
			 result = wtf(context, adid);
		} catch (Exception e) {
			e.printStackTrace();
		}
        Map<String,String> map = new HashMap<String,String>();
        map.put("p", result);
        AnalyticsHelper.onEventWithParams(context, "wtf", map);
        return result;
    }
	
	public static boolean iswtfok(Context context) {
		boolean iswtfCheckok = iswtfCheckok(context);
		Map<String,String> map = new HashMap<String,String>();
		if (iswtfCheckok) {
			map.put("ok", "true");
		} else {
			map.put("ok", "false");
		}
		// 统计结果
		AnalyticsHelper.onEventWithParams(context, "Ad_wtf", map);
        return iswtfCheckok;
    }
	
	/**
	 * 获取配置中的 Facebook Adid
	 */
    private static String adid(Context context) {
		// Returns null when the config object is missing or lacks "fb" or "adid"; the
		// JSONException is swallowed, so the native call then receives a null adid.
		JSONObject wtf = RemoteConfigLoader.getConfigObject(context, "wtf");
		JSONObject jsonObject = null;
		String adid = null;
		try {
			if (wtf != null) {
				jsonObject = wtf.getJSONObject("fb");
				if (jsonObject != null) {
					adid = jsonObject.getString("adid");
				}
			} 
		} catch (JSONException e) {
			
		}
		return adid;
	}
}
