package elnetia;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Posts the application's identifiers to the check URL (the JAD's WWWD) and reads the answer.
 */
public class HTTPPost {

    private static HTTPPost httpPost;

    private HTTPPost() {
    }

    /**
     * Created on first call and holds no state.
     */
    public static HTTPPost instanse() {
        if (httpPost == null) {
            httpPost = new HTTPPost();
        }
        return httpPost;
    }

    /**
     * Posts SMID, ZID and IA-X-appID as a form to ConfigValue.WwwPath.
     *
     * @return the response body, trimmed, when the status is AUTH_SUCCESS_CODE, else "".
     * @throws Exception when the connection fails.
     */
    public String HttpByPost() throws Exception {
        HttpConnection connection = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            // Values are joined unencoded, and a null field becomes the text "null". With SMID
            // 1001, ZID 7 and appID 42, the form is "SMID=1001&ZID=7&IA-X-appID=42".
            byte[] form = ("SMID=" + ConfigValue.SmId + "&ZID=" + ConfigValue.Zid + "&IA-X-appID="
                    + ConfigValue.innerID).getBytes();
            connection = (HttpConnection) Connector.open(ConfigValue.WwwPath);
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length comes from the encoded bytes, not the string.
            connection.setRequestProperty("Content-Length", String.valueOf(form.length));
            out = connection.openOutputStream();
            out.write(form);
            out.flush();
            // Any other status returns "" without reading the body.
            if (connection.getResponseCode() != Constants.AUTH_SUCCESS_CODE) {
                return "";
            }
            in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                body.write(b);
            }
            // Trimming turns an answer such as " Yes\n" into "Yes".
            return new String(body.toByteArray()).trim();
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (connection != null) {
                connection.close();
            }
        }
    }
}
