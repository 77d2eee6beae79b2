/*
 * Runs tests under Robolectric but sends MainActivity's calls to System.exit to a static method
 * that throws instead. findInterceptors adds an ExitInterceptor keyed on System.exit, and
 * createClassLoaderConfig makes sure MainActivity is instrumented so its calls can be rewritten.
 * Both of the interceptor's paths, the reflective handle function and the method handle, end in
 * exit(int). That method builds the exception message from the status.
 */
package com.pellerio.main;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Robolectric's runner, except that MainActivity's System.exit (the second back press) throws a
 * SecurityException "System.exit(status)" instead of ending the test JVM. Works on any JVM (no
 * SecurityManager). A JDK exception type, because this class and the test see it from different
 * class loaders.
 */
public class ExitTrappingRunner extends RobolectricTestRunner {

    public ExitTrappingRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Never returns normally. The message carries the status, so System.exit(0) becomes
     * "System.exit(0)", the exact text MainActivityTest compares against.
     */
    public static void exit(int status) {
        throw new SecurityException("System.exit(" + status + ")");
    }

    /** Robolectric makes its own instance (public, no arguments) inside the sandbox. */
    public static class ExitInterceptor extends Interceptor {
        /**
         * The MethodRef names the call this interceptor replaces: System.exit on java.lang.System.
         */
        public ExitInterceptor() {
            super(new MethodRef(System.class, "exit"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature methodSignature) {
            // On the reflective path params[0] is the boxed int status. The lambda throws inside
            // exit, so its return null is never reached.
            return (theClass, value, params) -> {
                exit((Integer) params[0]);
                return null;
            };
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type)
                throws NoSuchMethodException, IllegalAccessException {
            // Ignores the requested name and type and always binds to
            // ExitTrappingRunner.exit(int). Its void(int) signature matches System.exit, so the
            // rewritten call site accepts it.
            return MethodHandles.lookup().findStatic(ExitTrappingRunner.class, "exit",
                    MethodType.methodType(void.class, int.class));
        }
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        // Copied into a new list so the default interceptors stay in place, with the exit
        // interceptor appended after them.
        List<Interceptor> all = new ArrayList<>(super.findInterceptors());
        all.add(new ExitInterceptor());
        return all;
    }

    /**
     * Builds on the default configuration instead of replacing it, adding MainActivity to the
     * instrumented classes.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Calls are rewritten only in instrumented classes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedClass(MainActivity.class.getName())
                .build();
    }
}
