/*
 * Creates a DnsNameResolver for URIs whose scheme is dns and returns null for any other scheme;
 * a() reports that scheme name.
 */
package unnamed;

import java.net.URI;

public final class DnsNameResolverProvider extends io.grpc.l {

  @Override
  public final String a() {
    return "dns";
  }

  @Override
  public final io.grpc.k b(URI targetUri, io.grpc.k.a args) {
    if ("dns".equals(targetUri.getScheme())) {
      // getPath is null for an opaque URI such as dns:myhost, and the path must otherwise begin
      // with a slash.
      String targetPath = targetUri.getPath();
      Checks.checkNotNull(targetPath, "targetPath");
      Checks.checkArgument(
          targetPath.startsWith("/"),
          "the path component (%s) of the target (%s) must start with '/'",
          targetPath,
          targetUri);
      // Drops the leading slash, so the path /myhost:443 gives the name myhost:443.
      String name = targetPath.substring(1);
      Object sharedState = DnsNameResolver.sharedState;
      targetUri.getAuthority();
      ResourceHolder.Resource sharedExecutor = ChannelUtil.sharedExecutor;
      ResolverSettings settings = new ResolverSettings();
      ClassLoader classLoader = DnsNameResolverProvider.class.getClassLoader();
      // Detects whether the Android framework is present.
      boolean isAndroid = false;
      // Loading with initialize set to false only probes for the Android Application class without
      // running its static setup; any failure leaves isAndroid false.
      try {
        Class.forName("android.app.Application", false, classLoader);
        isAndroid = true;
      } catch (Exception e) {}
      return new DnsNameResolver(
          name,
          args,
          sharedExecutor,
          settings,
          isAndroid);
    } else {
      return null;
    }
  }
}
