/*
 * Declares the Retrofit wallet endpoints for loading the balance, exchanging gold and fetching the
 * gold level. Each is a GET whose response arrives as an Observable of BaseEntity wrapping its
 * payload.
 */
package com.norvira.tika.ui.wallet.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.tika.ui.me.entity.GoldLevelEntity;
import com.norvira.tika.ui.wallet.entity.BalanceEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WalletService {

    //获取钱包
    @GET("/api/trade/wallet")
    Observable<BaseEntity<BalanceEntity>> loadBalance();

    //兑换金币
    @GET("/api/trade/wallet/gold/exchange/{gold}")
    Observable<BaseEntity<BalanceEntity>> exchangeGold(@Path("gold") long gold);

    //获取金币等级
    @GET("/api/trade/wallet/gold/level")
    Observable<BaseEntity<GoldLevelEntity>> goldLevel();
}
