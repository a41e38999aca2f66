package com.quarilia.mit_atrade.net;

import java.util.List;
import java.util.Map;

/**
 * 远程数据接口总协议
 */
public abstract class RemoteDataService {

    /**
     * The collections are raw types, so element types are fixed only by each implementation;
     * splitLine is the only method here that declares no ApiException.
     */
    public abstract List splitLine(String lines);

    /**
     * Each pack method turns a list of fields into a Map; the Map variants take data that is
     * already keyed.
     */
    public abstract Map packRequest(List fields) throws ApiException;

    public abstract Map packRequestMap(Map data) throws ApiException;

    public abstract Map packQuery(List fields) throws ApiException;

    public abstract Map packQueryMap(Map data) throws ApiException;

    public abstract Map packAccount(List fields) throws ApiException;

    public abstract Map packAccountMap(Map data) throws ApiException;

    public abstract Map packOrder(List fields) throws ApiException;

    public abstract Map packCancel(List fields) throws ApiException;

    public abstract Map packQuote(List fields) throws ApiException;

    public abstract Map packHoldings(List fields) throws ApiException;

    public abstract Map packFunds(List fields) throws ApiException;

    public abstract Map packTrades(List fields) throws ApiException;

    public abstract Map packPositions(List fields) throws ApiException;

    public abstract Map packDeliveries(List fields) throws ApiException;

    /**
     * unpackList is the one conversion that yields a List instead of a Map.
     */
    public abstract List unpackList(List fields) throws ApiException;

    public abstract Map packMarket(List fields) throws ApiException;

    public abstract Map packNews(List fields) throws ApiException;

    public abstract Map packNotice(List fields) throws ApiException;

    public abstract Map packStatus(List fields) throws ApiException;

    public abstract Map packTransfer(List fields) throws ApiException;

    public abstract Map packBank(List fields) throws ApiException;

    public abstract Map packSettle(List fields) throws ApiException;

    public abstract Map packRisk(List fields) throws ApiException;

    public abstract Map packSummary(List fields) throws ApiException;

}
