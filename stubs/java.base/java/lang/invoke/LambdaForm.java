/*
 * Compile-only stand-in: the JDK's java.lang.invoke.LambdaForm is package-private and its Hidden
 * annotation is gone from JDK 17. javac gets this file through --patch-module so that
 * fenvalio/hidden/Hidden0.java compiles; -implicit:none keeps it out of the build's classes.
 */
package java.lang.invoke;

public class LambdaForm {
    public @interface Hidden {
    }
}
