package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/** The envelope of every backend reply: code 200 = ok, else the error code; data encrypted or plain. */
public class ApiResponse {
    @SerializedName("code") private int code;
    @SerializedName("message") private String message;
    @SerializedName("encrypted") private boolean encrypted;
    @SerializedName("data") private JsonElement data;

    public int code() { return code; }

    public String message() { return message; }

    public boolean isEncrypted() { return encrypted; }

    /** A string payload (the encrypted form) comes back as a String, any other as its JSON tree. */
    public Object data() {
        return data != null && data.isJsonPrimitive() && data.getAsJsonPrimitive().isString() ? data.getAsString() : data;
    }
}
