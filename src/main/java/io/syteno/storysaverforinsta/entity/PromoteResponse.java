/*
 * Carries a promote response read by Gson: each field takes the JSON key named in its
 * @SerializedName, Data holds the nested object's six string fields, and every getter returns its
 * field as-is.
 */
package io.syteno.storysaverforinsta.entity;

import com.google.gson.annotations.SerializedName;

public class PromoteResponse {

    @SerializedName("data")
    public Data data;
    @SerializedName("error_desc")
    public String errorDesc;
    @SerializedName("success")
    public Boolean success;

    public Data getData() {
        return data;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * Gives back the Boolean object itself, which stays null if the JSON had no success key, so
     * callers should check for null before unboxing it into a plain boolean.
     */
    public Boolean isSuccess() {
        return success;
    }

    public class Data {

        @SerializedName("app_type")
        public String appType;
        @SerializedName("content")
        public String content;
        @SerializedName("download_url")
        public String downloadUrl;
        @SerializedName("id")
        public String id;
        @SerializedName("img")
        public String img;
        @SerializedName("time")
        public String time;

        public String getAppType() {
            return appType;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTime() {
            return time;
        }

    }
}
