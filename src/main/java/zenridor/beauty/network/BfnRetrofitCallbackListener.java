package zenridor.beauty.network;

import retrofit2.Call;
import retrofit2.Response;

/**
 * retrofit response callback Listener
 * @param <T> response data
 */
public interface BfnRetrofitCallbackListener<T> {
    /**
     * @desc 성공한 경우
     */
    void onResponse(Call<T> call, Response<T> response);

    /**
     * @desc 실패한 경우
     */
    void onfail(Call<T> call, Throwable t);
}
