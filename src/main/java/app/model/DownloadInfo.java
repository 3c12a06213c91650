/*
 * Read-only pair of a file path and a URL, either possibly null.
 */
package app.model;

public class DownloadInfo {
    private String filePath;
    private String url;

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }
}
