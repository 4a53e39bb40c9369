package zenridor.beauty.network;

import retrofit2.Call;
import retrofit2.Response;

/**onResponse(), onfail()을 강제한다.
 * This interface is for Retrofit2.
 */
public interface RetrofitCallbackListener<T> {
    void onResponse(Call<T> call, Response<T> response);
    void onfail(Call<T> call, Throwable t);
}
