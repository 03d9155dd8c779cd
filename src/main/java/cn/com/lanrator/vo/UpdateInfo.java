/*
 * Bean filled by UpdateUtil.getUpdateInfo. Version and url must be present in the document there;
 * des may be empty.
 */
package cn.com.lanrator.vo;

public class UpdateInfo {
	private String version;
	private String url;
	private String des;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
}
