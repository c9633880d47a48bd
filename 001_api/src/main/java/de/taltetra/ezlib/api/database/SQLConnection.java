package de.taltetra.ezlib.api.database;

import com.zaxxer.hikari.pool.HikariPool;

import java.sql.ResultSet;
import java.util.concurrent.CompletableFuture;

/**
 * Each operation has a blocking form and an async form returning a CompletableFuture. The blocking
 * forms are marked as stalling the server, so prefer the async ones there. The pool is only
 * available asynchronously.
 */
public interface SQLConnection
{
    /*
        This method will be used for prepared statements.
        BLOCKS THE SERVER.
     */
    void put(String statement , Object... params);

    /*
        This method will be used for prepared statements.
        Thread, async.
     */
    CompletableFuture<Void> putAsync(String statement , Object... params);

    /*
        This method will be used for prepared statements.
        BLOCKS THE SERVER.
     */
    ResultSet query(String statement , Object... params);

    /*
        This method will be used for prepared statements.
        Thread, async.
     */
    CompletableFuture<ResultSet> queryAsync(String statement , Object... params);

    /*
        This method will be used to disconnect.
        BLOCKS THE SERVER.
     */
    void close();

    /*
        This method will be used to disconnect.
        Thread, async.
     */
    CompletableFuture<Void> closeAsync();

    /*
        This method will be used to get the pool.
     */
    CompletableFuture<HikariPool> getPoolAsync();
}
