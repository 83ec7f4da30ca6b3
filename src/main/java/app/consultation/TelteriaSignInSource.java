/*
 * Performs the Telteria custom-token sign-in for one User when it is subscribed. If the user has a
 * token, the emitter goes to TelteriaCompleteListener, which emits the result and completes. If
 * the token is null or empty, code 200 with the unchanged User is emitted at once.
 */
package app.consultation;

import android.text.TextUtils;

import com.telteria.wilddogauth.TelteriaAuth;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class TelteriaSignInSource implements ObservableOnSubscribe<Result<User>> {
    final User user;

    TelteriaSignInSource(TelteriaSignInMapper telteriaSignInMapper, User user) {
        this.user = user;
    }

    @Override
    public void subscribe(ObservableEmitter<Result<User>> emitter) {
        TelteriaAuth telteriaAuth = TelteriaAuth.getInstance();
        if (!TextUtils.isEmpty(user.getTelteria_token())) {
            telteriaAuth.signInWithCustomToken(user.getTelteria_token())
                    .addOnCompleteListener(new TelteriaCompleteListener(this, emitter));
        } else {
            emitter.onNext(new Result<>(200, "", user));
            emitter.onComplete();
        }
    }
}
