/*
 * libtaldavan: the app's own native code, loaded by fenvalio.DtcLoader. It binds the natives of the
 * promo dialog's classes (taldavan.TanChuang) per class index and holds their bodies; the strings
 * shown are those the Java code gives and the framework's own.
 */
#include <jni.h>
#include <stdarg.h>

#define PRO "taldavan/TanChuang/Pro"

static jmethodID method(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    return (*env)->GetMethodID(env, cls, name, sig);
}

static jobject call_object(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    va_list args;
    va_start(args, sig);
    jobject result = (*env)->CallObjectMethodV(env, obj, method(env, obj, name, sig), args);
    va_end(args);
    return result;
}

static void call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    va_list args;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, obj, method(env, obj, name, sig), args);
    va_end(args);
}

static jboolean call_boolean(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    va_list args;
    va_start(args, sig);
    jboolean result = (*env)->CallBooleanMethodV(env, obj, method(env, obj, name, sig), args);
    va_end(args);
    return result;
}

static jobject new_object(JNIEnv *env, const char *class_name, const char *sig, ...) {
    va_list args;
    va_start(args, sig);
    jclass cls = (*env)->FindClass(env, class_name);
    jobject result = (*env)->NewObjectV(env, cls, (*env)->GetMethodID(env, cls, "<init>", sig), args);
    va_end(args);
    return result;
}

static jobject field(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    return (*env)->GetObjectField(env, obj, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, sig));
}

static jobject pro_static(JNIEnv *env, const char *name) {
    jclass pro = (*env)->FindClass(env, PRO);
    return (*env)->GetStaticObjectField(env, pro, (*env)->GetStaticFieldID(env, pro, name, "Ljava/lang/String;"));
}

static void set_pro_static(JNIEnv *env, const char *name, jstring value) {
    jclass pro = (*env)->FindClass(env, PRO);
    (*env)->SetStaticObjectField(env, pro, (*env)->GetStaticFieldID(env, pro, name, "Ljava/lang/String;"), value);
}

/* Pro */
static jstring pro_get_url(JNIEnv *env, jclass cls) { return pro_static(env, "WEBSITE_URL"); }
static jstring pro_get_key(JNIEnv *env, jclass cls) { return pro_static(env, "NO_PROMPT_KEY"); }
static void pro_set_url(JNIEnv *env, jclass cls, jstring value) { set_pro_static(env, "WEBSITE_URL", value); }
static void pro_set_key(JNIEnv *env, jclass cls, jstring value) { set_pro_static(env, "NO_PROMPT_KEY", value); }

static void toast(JNIEnv *env, jobject context, jstring message, jint length) {
    jclass toast_class = (*env)->FindClass(env, "android/widget/Toast");
    jmethodID make = (*env)->GetStaticMethodID(env, toast_class, "makeText", "(Landroid/content/Context;Ljava/lang/CharSequence;I)Landroid/widget/Toast;");
    jobject shown = (*env)->CallStaticObjectMethod(env, toast_class, make, context, message, length);
    call_void(env, shown, "show", "()V");
}

static void pro_show_custom_toast(JNIEnv *env, jclass cls, jobject context) {
    jclass utils = (*env)->FindClass(env, "taldavan/TanChuang/ToastUtils");
    jmethodID show_long = (*env)->GetStaticMethodID(env, utils, "showLong", "(Landroid/content/Context;Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, utils, show_long, context, pro_static(env, "TOAST_MESSAGE"));
}

static jboolean pro_is_dark_mode(JNIEnv *env, jclass cls, jobject context) {
    jobject resources = call_object(env, context, "getResources", "()Landroid/content/res/Resources;");
    jobject configuration = call_object(env, resources, "getConfiguration", "()Landroid/content/res/Configuration;");
    jint mode = (*env)->GetIntField(env, configuration, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, configuration), "uiMode", "I"));
    return (mode & 0x30) == 0x20;
}

static void pro_setup_content(JNIEnv *env, jclass cls, jobject builder, jobject activity, jobject prefs) {
    const char *set_button = "(Ljava/lang/CharSequence;Landroid/content/DialogInterface$OnClickListener;)Landroid/app/AlertDialog$Builder;";
    call_object(env, builder, "setMessage", "(Ljava/lang/CharSequence;)Landroid/app/AlertDialog$Builder;", pro_static(env, "TOAST_MESSAGE"));
    call_object(env, builder, "setPositiveButton", "(ILandroid/content/DialogInterface$OnClickListener;)Landroid/app/AlertDialog$Builder;",
                (jint) 0x0104000a /* android.R.string.ok */, new_object(env, PRO "$100000000", "()V"));
    call_object(env, builder, "setNeutralButton", set_button, pro_static(env, "WEBSITE_URL"),
                new_object(env, PRO "$100000001", "(Landroid/app/Activity;)V", activity));
    call_object(env, builder, "setNegativeButton", "(ILandroid/content/DialogInterface$OnClickListener;)Landroid/app/AlertDialog$Builder;",
                (jint) 0x01040009 /* android.R.string.no */, new_object(env, PRO "$100000002", "(Landroid/content/SharedPreferences;)V", prefs));
}

static void pro_setup_behavior(JNIEnv *env, jclass cls, jobject dialog, jobject activity) {
    call_void(env, dialog, "setOnKeyListener", "(Landroid/content/DialogInterface$OnKeyListener;)V", new_object(env, PRO "$100000003", "()V"));
    jobject window = call_object(env, dialog, "getWindow", "()Landroid/view/Window;");
    jobject root = call_object(env, window, "getDecorView", "()Landroid/view/View;");
    call_void(env, dialog, "setOnDismissListener", "(Landroid/content/DialogInterface$OnDismissListener;)V",
              new_object(env, PRO "$100000006", "(Landroid/view/View;)V", root));
    jfloat alpha = (*env)->CallFloatMethod(env, root, method(env, root, "getAlpha", "()F"));
    call_void(env, root, "setAlpha", "(F)V", (jdouble) 0.0f);
    jobject animator = call_object(env, root, "animate", "()Landroid/view/ViewPropertyAnimator;");
    animator = call_object(env, animator, "alpha", "(F)Landroid/view/ViewPropertyAnimator;", (jdouble) alpha);
    animator = call_object(env, animator, "setListener", "(Landroid/animation/Animator$AnimatorListener;)Landroid/view/ViewPropertyAnimator;",
                           new_object(env, PRO "$100000004", "(Landroid/view/View;F)V", root, (jdouble) alpha));
}

static void pro_style_buttons(JNIEnv *env, jclass cls, jobject dialog) {
    jobject context = call_object(env, dialog, "getContext", "()Landroid/content/Context;");
    jint color = pro_is_dark_mode(env, cls, context) ? (jint) 0xFF8AB4F8 : (jint) 0xFF1A73E8;
    for (jint which = -3; which <= -1; which++) {
        jobject button = call_object(env, dialog, "getButton", "(I)Landroid/widget/Button;", which);
        if (button != NULL) {
            call_void(env, button, "setTextColor", "(I)V", color);
        }
    }
}

static void pro_show_dialog(JNIEnv *env, jclass cls, jobject context) {
    jobject prefs = call_object(env, context, "getSharedPreferences", "(Ljava/lang/String;I)Landroid/content/SharedPreferences;", pro_static(env, "PREF_NAME"), (jint) 0);
    jboolean no_prompt = call_boolean(env, prefs, "getBoolean", "(Ljava/lang/String;Z)Z", pro_static(env, "NO_PROMPT_KEY"), JNI_FALSE);
    if (no_prompt || !(*env)->IsInstanceOf(env, context, (*env)->FindClass(env, "android/app/Activity"))) {
        pro_show_custom_toast(env, cls, context);
        return;
    }
    jobject builder = new_object(env, "android/app/AlertDialog$Builder", "(Landroid/content/Context;)V", context);
    pro_setup_content(env, cls, builder, context, prefs);
    jobject dialog = call_object(env, builder, "create", "()Landroid/app/AlertDialog;");
    pro_setup_behavior(env, cls, dialog, context);
    call_void(env, dialog, "show", "()V");
    pro_style_buttons(env, cls, dialog);
}

/* Listeners */
static void ok_click(JNIEnv *env, jobject self, jobject dialog, jint which) {
    call_void(env, dialog, "dismiss", "()V");
}

static void website_click(JNIEnv *env, jobject self, jobject dialog, jint which) {
    jclass uri = (*env)->FindClass(env, "android/net/Uri");
    jobject address = (*env)->CallStaticObjectMethod(env, uri, (*env)->GetStaticMethodID(env, uri, "parse", "(Ljava/lang/String;)Landroid/net/Uri;"), pro_static(env, "WEBSITE_URL"));
    jobject intent = new_object(env, "android/content/Intent", "(Ljava/lang/String;Landroid/net/Uri;)V", (*env)->NewStringUTF(env, "android.intent.action.VIEW"), address);
    call_void(env, field(env, self, "val$activity", "Landroid/app/Activity;"), "startActivity", "(Landroid/content/Intent;)V", intent);
}

static void no_prompt_click(JNIEnv *env, jobject self, jobject dialog, jint which) {
    jobject editor = call_object(env, field(env, self, "val$prefs", "Landroid/content/SharedPreferences;"), "edit", "()Landroid/content/SharedPreferences$Editor;");
    editor = call_object(env, editor, "putBoolean", "(Ljava/lang/String;Z)Landroid/content/SharedPreferences$Editor;", pro_static(env, "NO_PROMPT_KEY"), JNI_TRUE);
    call_void(env, editor, "apply", "()V");
}

static jboolean back_key(JNIEnv *env, jobject self, jobject dialog, jint key_code, jobject event) {
    return key_code == 4; /* KeyEvent.KEYCODE_BACK */
}

static void fade_in_end(JNIEnv *env, jobject self, jobject animation) {
    jfloat alpha = (*env)->GetFloatField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "val$initialAlpha", "F"));
    call_void(env, field(env, self, "val$rootView", "Landroid/view/View;"), "setAlpha", "(F)V", (jdouble) alpha);
}

static void dismissed(JNIEnv *env, jobject self, jobject dialog) {
    jobject root = field(env, self, "val$rootView", "Landroid/view/View;");
    jobject animator = call_object(env, root, "animate", "()Landroid/view/ViewPropertyAnimator;");
    animator = call_object(env, animator, "alpha", "(F)Landroid/view/ViewPropertyAnimator;", (jdouble) 0.0f);
    call_object(env, animator, "setListener", "(Landroid/animation/Animator$AnimatorListener;)Landroid/view/ViewPropertyAnimator;",
                new_object(env, PRO "$100000006$100000005", "(L" PRO "$100000006;Landroid/view/View;)V", self, root));
}

static void fade_out_end(JNIEnv *env, jobject self, jobject animation) {
    call_void(env, field(env, self, "val$rootView", "Landroid/view/View;"), "setVisibility", "(I)V", (jint) 8 /* View.GONE */);
}

static jobject fade_out_outer(JNIEnv *env, jclass cls, jobject listener) {
    return field(env, listener, "this$0", "L" PRO "$100000006;");
}

/* ToastUtils */
static void show_long(JNIEnv *env, jclass cls, jobject context, jstring message) { toast(env, context, message, 1); }
static void show_short(JNIEnv *env, jclass cls, jobject context, jstring message) { toast(env, context, message, 0); }

#define CLICK "(Landroid/content/DialogInterface;I)V"
#define END "(Landroid/animation/Animator;)V"

static const JNINativeMethod ok_methods[] = {{"onClick", CLICK, (void *) ok_click}};
static const JNINativeMethod website_methods[] = {{"onClick", CLICK, (void *) website_click}};
static const JNINativeMethod no_prompt_methods[] = {{"onClick", CLICK, (void *) no_prompt_click}};
static const JNINativeMethod key_methods[] = {{"onKey", "(Landroid/content/DialogInterface;ILandroid/view/KeyEvent;)Z", (void *) back_key}};
static const JNINativeMethod fade_in_methods[] = {{"onAnimationEnd", END, (void *) fade_in_end}};
static const JNINativeMethod fade_out_methods[] = {
    {"onAnimationEnd", END, (void *) fade_out_end},
    {"_access$0", "(L" PRO "$100000006$100000005;)L" PRO "$100000006;", (void *) fade_out_outer}};
static const JNINativeMethod dismiss_methods[] = {{"onDismiss", "(Landroid/content/DialogInterface;)V", (void *) dismissed}};
static const JNINativeMethod pro_methods[] = {
    {"access$L1000001", "()Ljava/lang/String;", (void *) pro_get_url},
    {"access$L1000002", "()Ljava/lang/String;", (void *) pro_get_key},
    {"access$S1000001", "(Ljava/lang/String;)V", (void *) pro_set_url},
    {"access$S1000002", "(Ljava/lang/String;)V", (void *) pro_set_key},
    {"showDialog", "(Landroid/content/Context;)V", (void *) pro_show_dialog},
    {"isDarkModeEnabled", "(Landroid/content/Context;)Z", (void *) pro_is_dark_mode},
    {"setupDialogContent", "(Landroid/app/AlertDialog$Builder;Landroid/app/Activity;Landroid/content/SharedPreferences;)V", (void *) pro_setup_content},
    {"styleDialogButtons", "(Landroid/app/AlertDialog;)V", (void *) pro_style_buttons},
    {"setupDialogBehavior", "(Landroid/app/AlertDialog;Landroid/app/Activity;)V", (void *) pro_setup_behavior},
    {"showCustomToast", "(Landroid/content/Context;)V", (void *) pro_show_custom_toast}};
static const JNINativeMethod toast_methods[] = {
    {"showLong", "(Landroid/content/Context;Ljava/lang/String;)V", (void *) show_long},
    {"showShort", "(Landroid/content/Context;Ljava/lang/String;)V", (void *) show_short}};

#define TABLE(t) t, (jint) (sizeof(t) / sizeof(t[0]))

JNIEXPORT void JNICALL Java_fenvalio_DtcLoader_registerNativesForClass(JNIEnv *env, jclass loader, jint index, jclass cls) {
    switch (index) {
        case 1: (*env)->RegisterNatives(env, cls, TABLE(ok_methods)); break;
        case 2: (*env)->RegisterNatives(env, cls, TABLE(website_methods)); break;
        case 3: (*env)->RegisterNatives(env, cls, TABLE(no_prompt_methods)); break;
        case 4: (*env)->RegisterNatives(env, cls, TABLE(key_methods)); break;
        case 5: (*env)->RegisterNatives(env, cls, TABLE(fade_in_methods)); break;
        case 6: (*env)->RegisterNatives(env, cls, TABLE(fade_out_methods)); break;
        case 7: (*env)->RegisterNatives(env, cls, TABLE(dismiss_methods)); break;
        case 8: (*env)->RegisterNatives(env, cls, TABLE(pro_methods)); break;
        case 9: (*env)->RegisterNatives(env, cls, TABLE(toast_methods)); break;
    }
}

/* Static set-up of each class: the classes hold no static state beyond what Java sets. */
#define CLINIT(name) JNIEXPORT void JNICALL Java_fenvalio_hidden_Hidden0_special_1clinit_1##name(JNIEnv *env, jclass hidden, jclass cls) {}
CLINIT(0_160)
CLINIT(1_120)
CLINIT(2_120)
CLINIT(3_120)
CLINIT(4_120)
CLINIT(5_120)
CLINIT(6_130)
CLINIT(7_120)
CLINIT(8_1110)
CLINIT(9_130)
