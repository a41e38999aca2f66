package com.quarilia.mit_atrade.net;

import java.util.List;
import java.util.Map;

/**
 * 远程数据接口总协议
 */
public abstract class RemoteDataService {

    /**
     * The collections are raw types, so element types are fixed only by each implementation;
     * queryTradeTimes is the only method here that declares no ApiException.
     */
    public abstract List queryTradeTimes(String wareId);

    /**
     * Each request method turns a list of fields into a Map; the Map variants take data that is
     * already keyed.
     */
    public abstract Map getCheckCode(List fields) throws ApiException;

    public abstract Map deposit(Map data) throws ApiException;

    public abstract Map login(List fields) throws ApiException;

    public abstract Map withdraw(Map data) throws ApiException;

    public abstract Map registerDevice(List fields) throws ApiException;

    public abstract Map getToken(Map data) throws ApiException;

    public abstract Map checkVersion(List fields) throws ApiException;

    public abstract Map changeTradePassword(List fields) throws ApiException;

    public abstract Map testConnection(List fields) throws ApiException;

    public abstract Map logout(List fields) throws ApiException;

    public abstract Map queryQuoteBoard(List fields) throws ApiException;

    public abstract Map queryKLine(List fields) throws ApiException;

    public abstract Map queryTimesharing(List fields) throws ApiException;

    public abstract Map queryTickDetails(List fields) throws ApiException;

    /**
     * queryDepth is the one conversion that yields a List instead of a Map.
     */
    public abstract List queryDepth(List fields) throws ApiException;

    public abstract Map queryWareQuotes(List fields) throws ApiException;

    public abstract Map queryWareQuote(List fields) throws ApiException;

    public abstract Map fundsLogin(List fields) throws ApiException;

    public abstract Map queryTodayTransfers(List fields) throws ApiException;

    public abstract Map changeFundsPassword(List fields) throws ApiException;

    public abstract Map queryBankBalance(List fields) throws ApiException;

    public abstract Map queryMarketFunds(List fields) throws ApiException;

    public abstract Map queryPasswordType(List fields) throws ApiException;

    public abstract Map queryWareParams(List fields) throws ApiException;

}
