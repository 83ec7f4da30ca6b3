/*
 * Chains the Telteria sign-in after a login response. A successful Result is replaced by the
 * Observable built from TelteriaSignInSource, run on the IO scheduler. A failed Result becomes a
 * new Result carrying only its code and message.
 */
package app.consultation;

import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

class TelteriaSignInMapper implements io.reactivex.functions.Function<Result<User>, ObservableSource<Result<User>>> {
    TelteriaSignInMapper(UserAccountApi userAccountApi) {
    }

    @Override
    public ObservableSource<Result<User>> apply(Result<User> user) {
        if (user.isSuccessful()) {
            User u = user.getData();
            return Observable.create(new TelteriaSignInSource(this, u))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } else {
            return Observable.just(new Result<User>(user.getCode(), user.getMsg()));
        }
    }
}
