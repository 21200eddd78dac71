/*
 * Fetches download details for an APK or an Android App Bundle from the server and writes each
 * file's size, md5, file name and download link into the inherited mainItem, partItems and
 * fileItems entries. setListener drives the work: it picks fetchApkDetail when customIdentifier is
 * set, otherwise fetchAabDetail when fallbackIdentifier is set, and tries up to three times. Each
 * fetch records its end point in usedEndPoints, so nextEndPoint can offer a configured line not
 * yet tried until clearEndPoints resets the list. The outcome of the last fetch is kept as text in
 * state.fetchUrl, and an APK fetch may switch the main item to a patch download when the server's
 * patch matches a locally found one.
 */
package app.download;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.taptap.common.net.params.CommonParamsFactory;
import com.taptap.common.net.response.NetResponse;
import com.taptap.common.net.v3.errors.TapServerError;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import app.net.ApiService;
import app.download.util.DeviceUtils;
import com.taptap.common.net.GsonProvider;
import app.download.util.PatchUtils;

import compat.net.api.TapApiManager;

import com.taptap.compat.download.report.EventReporter;

import app.download.exception.HttpResponseException;

import xmx.tapdownload.bean.Patch;

public class DownloadDetailTask extends TaskGroup {

    /**
     * 已经用过的node
     */
    private Vector<String> usedEndPoints = new Vector<>();
    /**
     * Its fetchUrl holds the last fetch outcome: the raw response body on success, or the HTTP
     * code, I/O error or JSON error text on failure.
     */
    public DownloadInfo state = new DownloadInfo();


    /**
     * 补丁信息，和信息接口中的补丁信息对比后暂存于此
     */
    public Patch patch;
    /**
     * When false, no local apk_hash is sent and any apk_patch in the response is ignored, so the
     * full APK is always described.
     */
    private boolean usePatch = true;

    /**
     * Patch use starts enabled only when the download config supplies a patch manager; setUsePatch
     * can change it before a fetch.
     */
    public DownloadDetailTask() {
        setUsePatch(com.taptap.compat.download.DownloadManager.getInstance().getConfig().getPatchManager() != null);
    }


    /**
     * Sends a GET with all parameters in the query string, then fills the main APK, the split
     * parts and the OBB files from the "apk", "splits" and "obbs" sections of the response data.
     */
    private void fetchAabDetail(Identifiable.Holder l) throws Exception {
        Map<String, String> paramsForRegion = new HashMap<>(CommonParamsFactory.getCommonParams());
        String identifier = getIdentifier();
        String find = identifier;
        try {
            // For "a:42:v" the id sent is "42" and file names use "v". With no colon, split[1]
            // throws, the exception is only logged, and the whole identifier is sent as the id.
            String[] split = identifier.split(":");
            find = split[1];
            if (split.length > 2) {
                identifier = split[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        paramsForRegion.put("id", find);

        if (com.taptap.compat.download.DownloadManager.getInstance().getConfig() != null) {
            paramsForRegion.put("node", com.taptap.compat.download.DownloadManager.getInstance().getConfig().getDownloadLine());
        }

        // A missing holder or one with an empty value falls back to the configured download line,
        // so end_point is never taken from an empty holder.
        Identifiable.Holder holder = l == null ? new Identifiable.Holder() : l;
        if (TextUtils.isEmpty(holder.value)) {
            holder.value = com.taptap.compat.download.DownloadManager.getInstance().getConfig().getDownloadLine();
        }
        listener = holder;
        paramsForRegion.put("end_point", holder.value);
        paramsForRegion.put("abi", DeviceUtils.getAbi());
        paramsForRegion.put("screen_densities", DeviceUtils.getScreenDensities());


        usedEndPoints.add(holder.value);

        String url;

        // The reporter adds common params, builds the URL and signs the headers, so a fetch cannot
        // go on without it.
        EventReporter eventReporter = com.taptap.compat.download.DownloadManager.getInstance().getConfig().getDownloadNetManager();
        if(eventReporter == null){
            throw new IllegalStateException("tap download need init");
        }
        eventReporter.addCommonParams(paramsForRegion);

        // The ordered copy includes the common params the reporter just added, and it is what ends
        // up in the query string.
        LinkedHashMap<String, String> orderedParameters = new LinkedHashMap<>(paramsForRegion);
        // An enabled reporter selects the per-user detail route; otherwise the per-device route is
        // used.
        if (eventReporter.isEnabled()) {
            url = eventReporter.buildUrl("/aab/v1/detail-with-user", orderedParameters);
        } else {
            url = eventReporter.buildUrl("/aab/v1/detail-with-device", orderedParameters);
        }



        String ret;
        try {
            Map<String, String> headers = new HashMap<>();
            eventReporter.report(eventReporter.isEnabled(), headers, "GET", url);
            Response<JsonElement> result = TapApiManager.Companion.getInstance().getRetrofitForPost()
                    .create(ApiService.class)
                    .getRequest(url, headers)
                    .execute();

            // On failure the error body is read as text, or "" when there is none, so the status
            // line below always has a body part.
            ret = result.isSuccessful() ? String.valueOf(result.body()) : (result.errorBody() != null ? result.errorBody().string() : "");
            if (!result.isSuccessful()) {
                int code = result.code();
                if (state != null) {
                    state.fetchUrl = "responseCode:" + code + " " + ret;
                }
                // For a 4xx the data field of the NetResponse is parsed as a TapServerError and
                // its message becomes the exception text; if that parse fails, the parse exception
                // propagates instead of an HttpResponseException.
                if (code >= 400 && code < 500) {
                    TapServerError error;
                    try {
                        error = GsonProvider.INSTANCE.getGson().fromJson(GsonProvider.INSTANCE.getGson().fromJson(ret, NetResponse.class).getData().toString(), TapServerError.class);
                        ret = error.getMessage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                    throw new HttpResponseException(error, ret, code);
                }
                throw new HttpResponseException(null, ret, code);
            }
        } catch (IOException e) {
            try {
                state.fetchUrl = e.getClass().getSimpleName() + e.getMessage();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            throw e;
        }

        try {
            NetResponse responseBean = GsonProvider.INSTANCE.getGson().fromJson(ret, NetResponse.class);
            state.fetchUrl = ret;

            // A response that parses but reports success false fails as a plain Exception, which
            // setListener treats as retryable.
            if (!responseBean.getSuccess()) {
                throw new Exception("success false");
            }
            JSONObject object = new JSONObject(responseBean.getData().toString());
            final JSONObject apk = object.optJSONObject("apk");
            // With no "apk" section, or no main item to fill, mainItem is cleared so no main file
            // is downloaded.
            if (apk != null && mainItem != null) {
                mainItem.setPatching(false);
                mainItem.setPatch(null);
                mainItem.downloadedSize = apk.optLong("size");
                mainItem.identifier = apk.optString("md5");
                // An empty md5 is replaced by a random UUID so the item still has a unique
                // identifier.
                if (TextUtils.isEmpty(mainItem.identifier)) {
                    mainItem.identifier = UUID.randomUUID().toString();
                }
                // E.g. name "out/base.apk" with identifier "v" gives "v-base.apk".
                mainItem.uuid = fileNameWithId(apk.optString("name"), identifier);
                mainItem.customIdentifier = apk.optString("download");
            } else {
                mainItem = null;
            }

            final JSONArray splits = object.optJSONArray("splits");
            // Split entries are matched to partItems by index; null slots are skipped, and an
            // absent or empty "splits" array clears all parts.
            if (splits != null && splits.length() > 0) {
                for (int i = 0; i < partItems.length; i++) {
                    final TempDirProvider item = partItems[i];
                    if(item == null)
                        continue;
                    item.downloadedSize = splits.optJSONObject(i).optLong("size");
                    item.identifier = splits.optJSONObject(i).optString("md5");
                    item.uuid = fileNameWithId(splits.optJSONObject(i).optString("name"), identifier);
                    item.customIdentifier = splits.optJSONObject(i).optString("download");
                }
            } else {
                partItems = null;
            }


            final JSONArray obbs = object.optJSONArray("obbs");
            if (obbs != null && obbs.length() > 0) {
                for (int i = 0; i < fileItems.length; i++) {
                    final ObbFile item = fileItems[i];
                    if(item == null)
                        continue;
                    item.downloadedSize = obbs.optJSONObject(i).optLong("size");
                    item.identifier = obbs.optJSONObject(i).optString("md5");
                    // Unlike APK and split names, OBB names keep only the base name with no
                    // identifier prefix, e.g. "a/b/main.obb" becomes "main.obb".
                    item.uuid = new File(obbs.optJSONObject(i).optString("name")).getName();
                    item.customIdentifier = obbs.optJSONObject(i).optString("download");
                    // A subDir is set only for a present, non-empty "dir"; otherwise the item
                    // keeps its earlier value.
                    if(!obbs.optJSONObject(i).isNull("dir")){
                        String dir = obbs.optJSONObject(i).optString("dir");
                        if(!TextUtils.isEmpty(dir)){
                            item.subDir = dir;
                        }
                    }
                }
            }else {
                fileItems = null;
            }
        } catch (JSONException e) {
            try {
                state.fetchUrl = "json exception " + e.getMessage();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Sends the parameters as a form POST and fills the main item either as a patch or as the full
     * APK, plus any OBB files; this response carries no splits.
     */
    private void fetchApkDetail(Identifiable.Holder l) throws Exception {
        Map<String, String> paramsForRegion = new HashMap<>();
        paramsForRegion.putAll(CommonParamsFactory.getCommonParams());
        String identifier = getIdentifier();
        String find = identifier;
        try {
            // For "42:v" the id sent is "42" and file names use "v"; for "42" both are "42".
            String[] split = identifier.split(":");
            find = split[0];
            if (split.length > 1) {
                identifier = split[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        paramsForRegion.put("id", find);
        paramsForRegion.put("node", com.taptap.compat.download.DownloadManager.getInstance().getConfig().getDownloadLine());

        // The local patch is looked up by displayName, and its hash is sent only when it is
        // non-empty and patching is enabled.
        patch = PatchUtils.findPatch(com.taptap.compat.download.DownloadManager.getInstance().getContext(), displayName);
        if (patch != null && !TextUtils.isEmpty(patch.getHash()) && usePatch) {
            paramsForRegion.put("apk_hash", patch.getHash());
        }

        Identifiable.Holder holder = l == null ? new Identifiable.Holder() : l;
        if (TextUtils.isEmpty(holder.value)) {
            holder.value = com.taptap.compat.download.DownloadManager.getInstance().getConfig().getDownloadLine();
        }
        listener = holder;
        paramsForRegion.put("end_point", holder.value);

        usedEndPoints.add(holder.value);

        String url;

        EventReporter reporter = com.taptap.compat.download.DownloadManager.getInstance().getConfig().getDownloadNetManager();
        if(reporter == null){
            throw new IllegalStateException("tap download need init");
        }
        reporter.addCommonParams(paramsForRegion);
        // The URL is built from an empty map because the parameters, common ones included, travel
        // in the POST body.
        if (reporter.isEnabled()) {
            url = reporter.buildUrl("/apk/v1/detail-with-user", new LinkedHashMap<>());
        } else {
            url = reporter.buildUrl("/apk/v1/detail", new LinkedHashMap<>());
        }


        String ret;
        try {
            Map<String, String> headers = new HashMap<>();
            // The reporter signs the request and the form content type is set only on the per-user
            // route; the plain route sends no extra headers.
            if (reporter.isEnabled()) {
                reporter.report(true, headers, "POST", url);
                headers.put("Content-Type", "application/x-www-form-urlencoded");
            }
            Response<JsonElement> result = TapApiManager.Companion.getInstance().getRetrofitForPost()
                    .create(ApiService.class)
                    .postRequest(url, headers, paramsForRegion)
                    .execute();

            ret = result.isSuccessful() ? String.valueOf(result.body()) : (result.errorBody() != null ? result.errorBody().string() : "");
            if (!result.isSuccessful()) {
                int code = result.code();
                if (state != null) {
                    state.fetchUrl = "responseCode:" + code + " " + ret;
                }
                if (code >= 400 && code < 500) {
                    TapServerError error;
                    try {
                        error = GsonProvider.INSTANCE.getGson().fromJson(GsonProvider.INSTANCE.getGson().fromJson(ret, NetResponse.class).getData().toString(), TapServerError.class);
                        ret = error.getMessage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                    throw new HttpResponseException(error, ret, code);
                }
                throw new HttpResponseException(null, ret, code);
            }
        } catch (IOException e) {
            try {
                state.fetchUrl = e.getClass().getSimpleName() + e.getMessage();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            throw e;
        }

        // Set only when the server's patch matches the local one; it decides whether the full-APK
        // section below is applied.
        boolean patchMode = false;
        try {
            NetResponse responseBean = GsonProvider.INSTANCE.getGson().fromJson(ret, NetResponse.class);
            state.fetchUrl = ret;

            if (!responseBean.getSuccess()) {
                throw new Exception("success false");
            }
            JSONObject object = new JSONObject(responseBean.getData().toString());

            // The server's patch is used only if patching is enabled and a local patch was found
            // earlier in this call.
            if (object.optJSONObject("apk_patch") != null && usePatch && patch != null) {
                JSONObject ap = object.optJSONObject("apk_patch");
                String hash = ap.optString("hash_v2");
                // Hashes are compared ignoring case, so "ABC" and "abc" match; on a mismatch the
                // full APK is downloaded.
                if (patch.getHash() != null && patch.getHash().equalsIgnoreCase(hash) && mainItem != null) {
                    patchMode = true;
                    // The full APK's md5 is stored on the patch, while the item's own size and md5
                    // describe the patch file.
                    patch.setApkMd5(object.optJSONObject("apk").optString("md5"));
                    mainItem.downloadedSize = ap.optLong("size");
                    mainItem.setPatching(true);
                    mainItem.setPatch(patch);
                    mainItem.identifier = ap.optString("md5");
                    if (TextUtils.isEmpty(mainItem.identifier)) {
                        mainItem.identifier = UUID.randomUUID().toString();
                    }
                    mainItem.uuid = fileNameWithId(ap.optString("name"), identifier);
                    // Without a patch name, the APK name is used with ".patch": "game.apk" and
                    // identifier "v" give "v-game.apk.patch". If that fails, e.g. no "apk"
                    // section, the md5 plus ".patch" is used.
                    if (TextUtils.isEmpty(ap.optString("name"))) {
                        try {
                            mainItem.uuid = fileNameWithId(object.optJSONObject("apk").optString("name") + ".patch", identifier);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mainItem.uuid = mainItem.identifier + ".patch";
                        }
                    }
                    mainItem.customIdentifier = ap.optString("download");
                }
            }

            // In non-patch mode any earlier patch state on the main item is reset before the full
            // APK details are written.
            if (!patchMode) {
                final JSONObject apk = object.optJSONObject("apk");
                if (apk != null && mainItem != null) {
                    mainItem.setPatching(false);
                    mainItem.setPatch(null);
                    mainItem.downloadedSize = apk.optLong("size");
                    mainItem.identifier = apk.optString("md5");
                    if (TextUtils.isEmpty(mainItem.identifier)) {
                        mainItem.identifier = UUID.randomUUID().toString();
                    }
                    mainItem.uuid = fileNameWithId(apk.optString("name"), identifier);
                    mainItem.customIdentifier = apk.optString("download");
                } else {
                    mainItem = null;
                }
            }

            final JSONArray obbs = object.optJSONArray("obbs");
            if (obbs != null && obbs.length() > 0) {
                for (int i = 0; i < fileItems.length; i++) {
                    final ObbFile item = fileItems[i];
                    if(item == null)
                        continue;
                    item.downloadedSize = obbs.optJSONObject(i).optLong("size");
                    item.identifier = obbs.optJSONObject(i).optString("md5");
                    item.uuid = new File(obbs.optJSONObject(i).optString("name")).getName();
                    item.customIdentifier = obbs.optJSONObject(i).optString("download");
                    if(!obbs.optJSONObject(i).isNull("dir")){
                        String dir = obbs.optJSONObject(i).optString("dir");
                        if(!TextUtils.isEmpty(dir)){
                            item.subDir = dir;
                        }
                    }
                }
            } else {
                fileItems = null;
            }
        } catch (JSONException e) {
            try {
                state.fetchUrl = "json exception " + e.getMessage();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Lets every configured download line be tried again by nextEndPoint.
     */
    public void clearEndPoints() {
        usedEndPoints.clear();
    }

    /**
     * Returns the first configured line not yet used by a fetch, or null once all have been tried
     * or the lines cannot be parsed.
     */
    public String nextEndPoint() {
        try {
            for (String endPoint : com.taptap.compat.download.DownloadManager.getInstance().getConfig().getDownloadLines()) {
                if (!usedEndPoints.contains(endPoint)) {
                    return endPoint;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefixes the base name with the id: "x/app.apk" and "7" give "7-app.apk"; a null name gives
     * "7-null".
     */
    public String fileNameWithId(String name, String id) {
        return id + "-" + (name == null ? null : new File(name).getName());
    }

    public void setUsePatch(boolean use) {
        usePatch = use;
    }

    /**
     * Each attempt ends the loop once a fetch returns. A non-retryable HttpResponseException
     * propagates; retryable ones and any other exception are logged and tried again, and after
     * three failures the method returns without an error.
     */
    @Override
    public void setListener(Identifiable.Holder l) throws HttpResponseException {
        super.setListener(l);
        for(int i = 0; i < 3 ;i++){
            try {
                if(customIdentifier != null){
                    fetchApkDetail(l);
                }else if(fallbackIdentifier != null){
                    fetchAabDetail(l);
                }
                break;
            } catch (HttpResponseException e) {
                if(!e.shouldRetry()){
                    throw e;
                }
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
