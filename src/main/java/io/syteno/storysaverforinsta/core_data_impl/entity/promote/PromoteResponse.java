/*
 * Holds the parsed body of a promote response: a success flag, an error text and a nested Data
 * record of six string fields, with Gson mapping each JSON key named in @SerializedName onto its
 * field; the getters only return those fields.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.promote;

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
     * Returns the boxed Boolean as parsed, so it is null when the success key is absent; unboxing
     * it straight into a boolean would then throw.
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
