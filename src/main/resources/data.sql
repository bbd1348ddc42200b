-- The first administrator: admin / 123456, the password stored as SHA-1 hex of 123456{admin}
-- (password{user id}). Each row is added only when it is missing, so a restart keeps the data.
INSERT INTO evmero_user (id, username, passwd, display_name, active_flag, expired_flag, locked_flag, credentials_expired_flag)
SELECT 'admin', 'admin', '260acbffd3c30786febc29d7dd71a9880a811e77', 'Administrator', TRUE, FALSE, FALSE, FALSE FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM evmero_user WHERE id = 'admin');

INSERT INTO evmero_role (id, label, description, enable_flag, export_flag, admin_flag, sort_number)
SELECT 'admin', 'Administrator', 'Reaches every function', TRUE, TRUE, TRUE, 0 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM evmero_role WHERE id = 'admin');

INSERT INTO evmero_user_role (id, user_id, role_id)
SELECT 'admin', 'admin', 'admin' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM evmero_user_role WHERE id = 'admin');
