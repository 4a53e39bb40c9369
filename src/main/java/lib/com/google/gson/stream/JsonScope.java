/*
 * A package-private final class that declares no members at all.
 */
package lib.com.google.gson.stream;

final class JsonScope {}
