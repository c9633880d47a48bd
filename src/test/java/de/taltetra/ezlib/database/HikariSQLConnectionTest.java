/*
 * Runs HikariSQLConnection against an in-memory H2 database. Before each test, a new pool is
 * opened and a users table is created. After each test, the pool is closed. H2 drops a named
 * in-memory database once its last connection closes, which is why the next test can create the
 * table again.
 */
package de.taltetra.ezlib.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.taltetra.ezlib.api.database.SQLConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.CompletionException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HikariSQLConnectionTest {

    private SQLConnection connection;

    @BeforeEach
    void open() {
        this.connection = new HikariSQLConnection("jdbc:h2:mem:test", "sa", "");
        this.connection.put("CREATE TABLE users (id INT, name VARCHAR(20))");
    }

    @AfterEach
    void shut() {
        this.connection.close();
    }

    @Test
    void rowsPutWithParametersReadBack() throws SQLException {
        this.connection.put("INSERT INTO users VALUES (?, ?)", 1, "anna");
        this.connection.put("INSERT INTO users VALUES (?, ?)", 2, "ben");

        // The 0 binds to the single placeholder. Both inserted ids are above it, so both rows come
        // back in id order.
        final ResultSet rows = this.connection.query("SELECT name FROM users WHERE id > ? ORDER BY id", 0);
        assertTrue(rows.next());
        assertEquals("anna", rows.getString("name"));
        assertTrue(rows.next());
        assertEquals("ben", rows.getString("name"));
        assertFalse(rows.next());
    }

    @Test
    void asyncFormsGiveTheSame() throws SQLException {
        this.connection.putAsync("INSERT INTO users VALUES (?, ?)", 1, "anna").join();

        final ResultSet rows = this.connection.queryAsync("SELECT name FROM users WHERE id = ?", 1).join();
        assertTrue(rows.next());
        // JDBC columns count from 1, so this reads the name column.
        assertEquals("anna", rows.getString(1));
    }

    @Test
    void badStatementFails() {
        // put wraps the SQLException in a RuntimeException. In the async form, join wraps that
        // RuntimeException once more in a CompletionException.
        assertThrows(RuntimeException.class, () -> this.connection.put("INSERT INTO nothing VALUES (1)"));
        assertThrows(CompletionException.class, () -> this.connection.queryAsync("SELECT * FROM nothing").join());
    }

    @Test
    void closedPoolHandsOutNoConnection() {
        // Joining ensures the shutdown has finished before the pool is used.
        this.connection.closeAsync().join();

        // The timeout is 100 milliseconds. A pool that has been shut down is expected to refuse
        // the request with an SQLException.
        assertThrows(SQLException.class, () -> this.connection.getPoolAsync().join().getConnection(100));
    }
}
