/*
 * Helpers that parse URL parameters into a Bundle and hash an installed package's signature.
 * parseUrl runs parseQuery on the query (after '?') and the fragment (after '#') and merges the
 * two Bundles. getSignatureHash reads the package's signatures and hashes the first non-null byte
 * array with SignatureHasher.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 工具类
 * 提供常用工具的封装方法，主要包括从字符串到 Bundle 的转换、URL 上的合法 key-value 提
 * 取、获取签名信息等。
 */
public final class SdkUtils {

    /**
     * 解析URL中的参数,包括URL中的参数(以'?'后头的参数为准)和fragment(以‘#’后的参数为准)
     * @param url 要解析的URL
     * @return 参数Bundle,URL非法时为空Bundle
     */
    public static Bundle parseUrl(String url) {
        Bundle bun = null;
        try {
            URL _url = new URL(url);
            bun = parseQuery(_url.getQuery());
            Bundle fBun = parseQuery(_url.getRef()); // 接收Bundle,便于和前者合并
            // putAll overwrites matching keys, so for "?a=1#a=2" the result holds a=2.
            bun.putAll(fBun);
        } catch (MalformedURLException e) {
            // A URL string that cannot be parsed yields an empty Bundle.
            bun = new Bundle();
        }

        return bun;
    }

    /**
     * 将query字符串中封装的参数到Bundle中并返回,
     * @param query 仅为URL中'?'后或'#'后部分
     * @return 参数Bundle
     */
    private static Bundle parseQuery(String query) {

        Bundle params = new Bundle();
        if (query != null) {
            String[] data = query.split("&");
            for (String d : data) {
                // split drops trailing empty parts, so "k=" and "k" both give one element and an
                // empty value; for "k=a=b" only "a" is kept.
                String[] param = d.split("=");
                // 在某些情况下参数值为空
                try {
                    // Keys and values are URL-decoded as UTF-8; a repeated key keeps its last
                    // value.
                    params.putString(URLDecoder.decode(param[0], "UTF-8"), URLDecoder.decode(param.length > 1 ? param[1] : "", "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return params;
    }

    /**
     * 获取微博授权安全校验签名信息。
     *
     * @param context Activity context.
     * @param pkgName 签名包。
     * @return 成功返回签名信息，失败返回 {@code null}。
     */
    public static String getSignatureHash(Context context, String pkgName) {

        String hash = null;

        PackageInfo pkgInfo;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            // Package not found, interrupt here.
            return hash;
        }

        // Stops at the first signature with a non-null byte array; if none has one, null is
        // returned.
        for (Signature signature : pkgInfo.signatures) {

            byte[] signArr = signature.toByteArray();
            if (signArr != null) {
                hash = SignatureHasher.hash(signArr);
                break;

            }
        }

        return hash;

    }

}
