package cc.drarirel.p2p;

/**
 * One recording on the camera's SD card, named by its path on the card.
 */
public class RecordItem {
	/**
	 * Starts empty rather than null.
	 */
	private String fileName = "";
	private int size;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getSize() {
		return size;
	}
}
