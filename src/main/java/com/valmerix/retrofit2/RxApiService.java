package com.valmerix.retrofit2;

/**
 * The backend's endpoints as Observables (io.reactivex.rxjava3.core.Observable), for the callers
 * that subscribe to them; each is a form POST named after its method, added as its caller comes
 * into the build.
 */
public interface RxApiService {
}
