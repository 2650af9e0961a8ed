/*
 * Client contract that adds callback setup and disconnect to the base ApiClient.
 */
package app.core;

public interface LocationClientApi extends ApiFramework.ApiClient {
  void setClientConfig(SignInCallbacks callbacks);
  void disconnect();
}
