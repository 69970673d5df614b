/*
 * libtaldavan: the app's own native code, loaded by fenvalio.DtcLoader. The bodies of the promo
 * dialog's natives (taldavan.TanChuang) are not written yet; until then the library is built empty.
 */
int taldavan_placeholder;
