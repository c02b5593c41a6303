package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Routes of the app's start (ch999.app.UI.Request.AppApi): the splash ad for the screen's shape,
 * the home floating window, template ppids, the address-report and search config, the map switch,
 * page contents (the login agreement), the staff binding and the upgrade check (the newest release
 * of the app id, and the version under store review). Data from shell-seed.json.
 */
final class ShellRoutes {
    /** staff codes the user has bound. */
    static final List<String> boundStaff = new ArrayList<>();
    private static JSONObject shell;

    private ShellRoutes() {
    }

    static void register() {
        shell = load();
        BackendStub.route("/web/api/nc/floors/boot/ad/v1", ShellRoutes::splashAd);
        BackendStub.route("/web/api/floors/getEnableFloatingWindowByType/v1", r -> {
            int type = r.intParam("type", 0);
            for (Object o : (JSONArray) copy("floatingWindows")) {
                if (((JSONObject) o).getIntValue("type") == type) {
                    return o;
                }
            }
            return null;
        });
        BackendStub.route("/web/api/sc/products/getAllTemplatePpidList/v1", r -> copy("templatePpids"));
        BackendStub.route("/web/api/app/commonConfig/interfaceList/v1", r -> {
            JSONObject config = new JSONObject(true);
            config.put("addressReport", copy("addressReport"));
            config.put("searchUrl", shell.getString("searchUrl"));
            return config;
        });
        BackendStub.route("/web/api/system_config/canShowMap", r -> {
            JSONObject config = new JSONObject(true);
            config.put("status", shell.getBooleanValue("canShowMap"));
            return config;
        });
        BackendStub.route("/web/api/pageContent/query/list/v1", r -> {
            JSONArray list = new JSONArray();
            for (Object o : (JSONArray) copy("pageContents")) {
                JSONObject page = (JSONObject) o;
                if (page.getString("moduleId").equals(r.param("moduleId"))
                        && page.getString("pageId").equals(r.param("pageId"))) {
                    list.add(page);
                }
            }
            return list;
        });
        BackendStub.route("/web/api/app/upgrade/check/v1", r -> {
            JSONObject release = (JSONObject) copy("release");
            if (!release.getString("appId").equals(r.param("appId"))) {
                throw new BackendStub.ApiException(1, "未知应用");
            }
            release.remove("appId");
            release.remove("reviewVersion");
            // the package is served here too, under this server's own address
            release.put("url", "http://" + r.headers.get("Host") + release.getString("url"));
            return release;
        });
        BackendStub.route(shell.getJSONObject("release").getString("url"), r -> "APK " + shell.getJSONObject("release").getString("versionName"));
        BackendStub.route("/web/api/app/upgrade/auditMode/v1", r -> {
            JSONObject release = shell.getJSONObject("release");
            JSONObject audit = new JSONObject(true);
            audit.put("versionName", release.getString("reviewVersion"));
            audit.put("auditStatus", release.getString("appId").equals(r.param("appId")));
            return audit;
        });
        BackendStub.route("/web/api/staffUserBindRecord/bind/v1", r -> {
            for (Object o : (JSONArray) copy("staff")) {
                if (((JSONObject) o).getString("staffCode").equals(r.param("staffCode"))) {
                    boundStaff.add(r.param("staffCode"));
                    return "绑定成功";
                }
            }
            throw new BackendStub.ApiException(1, "店员不存在");
        });
    }

    /** The ad whose shape matches screenSize ("w,h"): a wide one for a wide screen, else a tall one. */
    private static Object splashAd(BackendStub.Request r) throws BackendStub.ApiException {
        String[] size = String.valueOf(r.param("screenSize")).split(",");
        if (size.length != 2) {
            throw new BackendStub.ApiException(1, "缺少参数 screenSize");
        }
        boolean landscape;
        try {
            landscape = Integer.parseInt(size[0].trim()) > Integer.parseInt(size[1].trim());
        } catch (NumberFormatException e) {
            throw new BackendStub.ApiException(1, "screenSize 有误");
        }
        for (Object o : (JSONArray) copy("splashAds")) {
            JSONObject ad = (JSONObject) o;
            if (ad.getBooleanValue("landscape") == landscape) {
                ad.remove("landscape");
                return ad;
            }
        }
        throw new BackendStub.ApiException(1, "暂无广告");
    }

    private static JSONObject load() {
        try (InputStream in = ShellRoutes.class.getResourceAsStream("/backend/shell-seed.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/shell-seed.json is not on the class path", e);
        }
    }

    private static Object copy(String key) {
        return JSON.parse(JSON.toJSONString(shell.get(key)));
    }
}
