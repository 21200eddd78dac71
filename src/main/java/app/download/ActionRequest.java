/*
 * Holds an action string and a package name, which Gson maps to the JSON fields action and
 * pkgName.
 */
package app.download;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActionRequest {
	@Expose
	@SerializedName("action")
	public String action;

	@Expose
	@SerializedName("pkgName")
	public String packageName;

	public ActionRequest(String action, String packageName) {
		super();
		this.action = action;
		this.packageName = packageName;
	}
}
