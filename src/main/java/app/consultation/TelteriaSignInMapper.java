package app.consultation;

import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import e.a.g_2;
import e.a.j_2;

class TelteriaSignInMapper implements e.a.r.d_2<Result<User>, j_2<Result<User>>> {
    TelteriaSignInMapper(UserAccountApi userAccountApi) {
    }

    @Override
    public j_2<Result<User>> apply(Result<User> user) {
        if (user.isSuccessful()) {
            User u = user.getData();
            return g_2.a(new TelteriaSignInSource(this, u))
                    .b(e.a.v.a_2.a());
        } else {
            return g_2.a(new Result<User>(user.getCode(), user.getMsg()));
        }
    }
}
