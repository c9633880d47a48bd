package de.taltetra.ezlib.database;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.pool.HikariPool;

import de.taltetra.ezlib.api.database.SQLConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.CompletableFuture;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * A {@link SQLConnection} over a HikariCP pool. The caller puts the JDBC driver of its database on the classpath.
 *
 * @see SQLConnection
 */
public class HikariSQLConnection implements SQLConnection {

    private final HikariPool pool;

    /**
     * Creates the pool and opens its first connection.
     * @param jdbcUrl   The JDBC URL of the database
     * @param user      The user to log in as
     * @param password  The password of the user
     */
    public HikariSQLConnection(final String jdbcUrl, final String user, final String password) {
        final HikariConfig config = new HikariConfig();
        config.setJdbcUrl(jdbcUrl);
        config.setUsername(user);
        config.setPassword(password);
        // Checks the settings before the pool is built, so a bad URL or pool setting fails here
        // rather than on first use.
        config.validate();
        this.pool = new HikariPool(config);
    }

    public void put(final String statement, final Object... params) {
        try (final Connection connection = this.pool.getConnection();
             final PreparedStatement prepared = this.prepare(connection, statement, params)) {
            prepared.executeUpdate();
        } catch (SQLException e) {
            // SQLException is wrapped unchecked, so callers and the async forms only ever see a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public CompletableFuture<Void> putAsync(final String statement, final Object... params) {
        // Without an executor this runs on the common ForkJoinPool; a failure shows up as a
        // CompletionException on join.
        return CompletableFuture.runAsync(() -> this.put(statement, params));
    }

    public ResultSet query(final String statement, final Object... params) {
        try (final Connection connection = this.pool.getConnection();
             final PreparedStatement prepared = this.prepare(connection, statement, params);
             final ResultSet resultSet = prepared.executeQuery()) {
            // Copied, so the rows stay readable after the connection went back to the pool.
            final CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
            // All rows are loaded into memory, so large results cost heap.
            rows.populate(resultSet);
            return rows;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public CompletableFuture<ResultSet> queryAsync(final String statement, final Object... params) {
        return CompletableFuture.supplyAsync(() -> this.query(statement, params));
    }

    public void close() {
        try {
            this.pool.shutdown();
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing, so callers further up can still see
            // it.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }

    public CompletableFuture<Void> closeAsync() {
        return CompletableFuture.runAsync(this::close);
    }

    public CompletableFuture<HikariPool> getPoolAsync() {
        // The pool is built in the constructor, so this future is already complete.
        return CompletableFuture.completedFuture(this.pool);
    }

    private PreparedStatement prepare(final Connection connection, final String statement, final Object... params)
            throws SQLException {
        final PreparedStatement prepared = connection.prepareStatement(statement);
        for (int i = 0; i < params.length; i++) {
            // JDBC parameters count from 1, so params[0] binds the first "?". With no params the
            // statement runs as written.
            prepared.setObject(i + 1, params[i]);
        }
        return prepared;
    }
}
