/*
 * Robolectric runner whose sandbox class loader also acquires javax.microedition classes, by
 * copying the parent configuration and overriding shouldAcquire.
 */
package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric runner that also loads the project's own javax.microedition.* classes inside the sandbox. */
public class JmeRunner extends RobolectricTestRunner {
  public JmeRunner(Class<?> c) throws InitializationError { super(c); }

  @Override protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
    InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m));
    // The configuration is rebuilt from the builder's fields so that an anonymous subclass can
    // override one check while keeping every other setting.
    return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
        b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
        b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
      @Override public boolean shouldAcquire(String name) {
        return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
      }
    };
  }
}
