package app.consultation;

import android.text.TextUtils;

import com.telteria.wilddogauth.TelteriaAuth;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import e.a.h_2;
import e.a.i_2;

class TelteriaSignInSource implements i_2<Result<User>> {
    final User user;

    TelteriaSignInSource(TelteriaSignInMapper telteriaSignInMapper, User user) {
        this.user = user;
    }

    @Override
    public void subscribe(h_2<Result<User>> emitter) {
        TelteriaAuth telteriaAuth = TelteriaAuth.getInstance();
        if (!TextUtils.isEmpty(user.getTelteria_token())) {
            telteriaAuth.signInWithCustomToken(user.getTelteria_token())
                    .addOnCompleteListener(new TelteriaCompleteListener(this, emitter));
        } else {
            emitter.onNext(new Result<>(200, "", user));
        }
    }
}
