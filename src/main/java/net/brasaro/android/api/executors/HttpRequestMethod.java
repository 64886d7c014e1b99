package net.brasaro.android.api.executors;

/** Represents the different methods of HTTP request to perform. */
enum HttpRequestMethod {
  /** A GET request is invoked. */
  GET,
  /** A POST request is invoked. */
  POST,
}
