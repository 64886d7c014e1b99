package net.brasaro.social;

// Looked up by name through reflection, so the class and method names must stay.
/* package */ class bn
{
    public String e(String key, String input) {
        if (key == null) return null;
        String cipher = ")uVK&Hs[Wl#&3_P3Hwt4!g@qi%r#vASPn[5NtJq1i<MFEa<gw:HHHHDJJ5CKe;QJ4C.p%JEgrO<4)+g)Vz,vbhi";
        // The input replaces the four-letter marker before the loop.
        cipher = cipher.replace("HHHH", input);
        char[] cipherArr = cipher.toCharArray();
        StringBuilder tmp = new StringBuilder();
        char[] myArr = key.toCharArray();
        int cipher_ind = 0;
        for (int i = 0; i < myArr.length;) {
            if (cipher_ind == cipherArr.length) {
                cipher_ind = 0;
            }
            // A null key returns null; an empty key returns an empty string.
            tmp.append((char)(cipherArr[cipher_ind++] ^ myArr[i++]));
        }
        return tmp.toString();
    }
}
