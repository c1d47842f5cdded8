/*
 * Represents a subject or a book, filled either by Gson from the content endpoints or from local
 * table rows. It also carries display-only values such as the formatted view count and the
 * downloaded flag. BaseAdModelClass lets ad rows share the list, and DatabaseModel requires the
 * int getId.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;
import com.helper.model.DatabaseModel;
import com.midanix.BaseAdModelClass;

/**
 * A subject or a book (PDF) of a class: items of the content endpoints and rows of the books and
 * subjects tables. A row with modelId 1 is an ad placeholder.
 */
public class SubjectModel extends BaseAdModelClass implements DatabaseModel {

    private int id;
    private String title;
    private String pdf;
    @SerializedName("pdf_path")
    private String pdfPath;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("view_count")
    private int viewCount;
    /**
     * Has no SerializedName, so it normally stays null until a caller sets it after parsing
     * view_count.
     */
    private String viewCountFormatted;
    private int ranking;
    /**
     * Keeps the server's int as is; the field and its accessors use the JSON spelling.
     */
    @SerializedName("is_content")
    private int is_content;
    @SerializedName("other_properties")
    private String otherProperties;
    private String counter;
    /**
     * Starts as "", so getClassName gives an empty string, not null, unless Gson finds a key named
     * className and replaces it.
     */
    private String className = "";
    /**
     * Has no setter, so it stays null unless Gson fills it from a key named subjectName.
     */
    private String subjectName;
    /**
     * Has no SerializedName and defaults to false; callers set it through setisDownloaded.
     */
    private boolean isDownloaded;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getIs_content() {
        return is_content;
    }

    public void setIs_content(int is_content) {
        this.is_content = is_content;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getClassName() {
        return className;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public boolean getisDownloaded() {
        return isDownloaded;
    }

    public void setisDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }
}
