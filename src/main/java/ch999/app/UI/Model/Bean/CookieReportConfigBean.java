package ch999.app.UI.Model.Bean;

import java.util.List;

/**
 * Paths whose requests may carry the location cookies, and the search API to use.
 */
public class CookieReportConfigBean {
    private List<String> addressReport;
    private String searchUrl;

    public List<String> getAddressReport() {
        return addressReport;
    }

    public void setAddressReport(List<String> addressReport) {
        this.addressReport = addressReport;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }
}
